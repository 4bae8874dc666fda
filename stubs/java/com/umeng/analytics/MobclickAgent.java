/*
 * Stand-in for the Umeng analytics SDK (com.umeng.analytics). No statistics are collected or sent
 * here, so every call does nothing; in particular no handler for uncaught exceptions is installed.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void startWithConfigure(UMAnalyticsConfig config) {
    }

    public static void enableEncrypt(boolean enable) {
    }

    public static void setCatchUncaughtExceptions(boolean enable) {
    }

    public static class UMAnalyticsConfig {
        public UMAnalyticsConfig(Context context, String appKey, String channelId) {
        }
    }
}
