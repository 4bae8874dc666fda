/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize.utils): the application context the SDK
 * keeps once UMShareAPI.get has been called.
 */
package com.umeng.socialize.utils;

import android.content.Context;

public class ContextUtil {

    private static Context sContext;

    public static Context getContext() {
        return sContext;
    }

    public static void setContext(Context context) {
        sContext = context;
    }
}
