package com.renrafen.lib.appusage;

// Stand-in for the app-usage part of the com.renrafen.lib library, written from the app's calls:
// counts the days the app is used and the times it is opened, in shared preferences. The
// Application calls init(Context) once, since getInstance() takes no Context.

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AppUseInfo {

    private static final AppUseInfo INSTANCE = new AppUseInfo();
    private SharedPreferences preferences;

    public static void init(Context context) {
        INSTANCE.preferences = context.getApplicationContext().getSharedPreferences("app_use_info", Context.MODE_PRIVATE);
    }

    public static AppUseInfo getInstance() {
        return INSTANCE;
    }

    /** Counts today once, however often it is called today. */
    public void addUseDay() {
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        if (!today.equals(preferences.getString("last_use_day", null))) {
            preferences.edit().putString("last_use_day", today)
                    .putInt("use_days", preferences.getInt("use_days", 0) + 1).apply();
        }
    }

    public void addOpenCount() {
        preferences.edit().putInt("open_count", preferences.getInt("open_count", 0) + 1).apply();
    }
}
