package com.monet.bidder;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for AppMonet's bidder SDK: init logs the application id it was given.
 */
public class AppMonet {
    public static void init(Context context, AppMonetConfiguration appMonetConfiguration) {
        Log.i("AppMonet", "init " + appMonetConfiguration.applicationId
                + (appMonetConfiguration.disableBannerListener ? ", banner listener off" : ""));
    }
}
