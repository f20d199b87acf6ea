package com.renrafen.lib.thread;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the renrafen library's ThreadManager: a handler on the main thread.
 */
public class ThreadManager {
    public static final ThreadManager INSTANCE = new ThreadManager();

    public final Handler handler = new Handler(Looper.getMainLooper());

    private ThreadManager() {
    }
}
