package com.norrolin.petconsumer.utils;

import android.util.Log;

/**
 * App log switched on or off as a whole (BaseApplication turns it off for release builds).
 * Usage: LogUtil.mLog().d("text").
 */
public class LogUtil {
    private static final String TAG = "petconsumer";
    private static final LogUtil LOG = new LogUtil();
    private static boolean sEnabled = true;

    public static void enableLogger(boolean enable) {
        sEnabled = enable;
    }

    public static LogUtil mLog() {
        return LOG;
    }

    public void d(String msg) {
        if (sEnabled) {
            Log.d(TAG, msg);
        }
    }

    public void e(String msg) {
        if (sEnabled) {
            Log.e(TAG, msg);
        }
    }

    public void i(String msg) {
        if (sEnabled) {
            Log.i(TAG, msg);
        }
    }
}
