/*
 * Runs a one-shot timeout on its own thread. serialCheckTimeOut starts a thread that waits on
 * waitLock for up to timeOutMillis. If the full time passes, it sets timedOut and posts onTimeOut
 * to the main thread. cancelTimeOut sets cancelled and notifies under the same monitor to end the
 * wait early. isTimedOut can be polled from any thread because timedOut is volatile.
 */
package com.dorroto.sdk.amberadsdk.helper;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.concurrent.locks.ReentrantLock;

public class SerialTimeOut {
    private long timeOutMillis;
    private final ReentrantLock lock = new ReentrantLock();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Object waitLock = new Object();
    private volatile boolean timedOut;
    /**
     * Read and written only while holding waitLock, which keeps its updates visible between the
     * caller and the timer thread.
     */
    private boolean cancelled;

    private boolean started = false;

    public SerialTimeOut(long timeOutMillis) {
        this.timeOutMillis = timeOutMillis;
    }

    public void serialCheckTimeOut(final OnTimeOutListener listener) {
        lock.lock();
        // Each instance can be armed only once, and a second call throws after releasing the lock.
        if (started) {
            lock.unlock();
            throw new IllegalStateException("Only can be called one time.");
        }

        started = true;

        // A null listener still uses up the single allowed start but runs no timer.
        if (null != listener) {
            Thread timeOutThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    synchronized (waitLock) {
                        long start = SystemClock.elapsedRealtime();
                        try {
                            // If cancelled is already true, the wait is skipped and elapsed time
                            // is about zero, so a positive timeOutMillis never fires.
                            if (!cancelled) waitLock.wait(timeOutMillis);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // Example: with timeOutMillis 3000, a cancel at 1200 ms leaves about 1200
                        // elapsed and nothing fires. An uncancelled wait returns at 3000 or later,
                        // and the timeout fires.
                        long elapsedTime = SystemClock.elapsedRealtime() - start;
                        // Not woken by cancelTimeOut() before the deadline
                        if (elapsedTime >= timeOutMillis) {
                            timedOut = true;
                            // timedOut is set before the post, so a listener that reads isTimedOut
                            // inside onTimeOut sees true.
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onTimeOut();
                                }
                            });
                        }
                    }
                }
            });
            timeOutThread.setPriority(Thread.MAX_PRIORITY);
            timeOutThread.start();
        }
        lock.unlock();
    }

    public void cancelTimeOut() {
        synchronized (waitLock) {
            // Wakes the timer if it is already waiting; a timer not yet waiting does not wait.
            cancelled = true;
            waitLock.notify();
        }
    }

    public boolean isTimedOut() {
        return timedOut;
    }

    public interface OnTimeOutListener {
        void onTimeOut();
    }
}
