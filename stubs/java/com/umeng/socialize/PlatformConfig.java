/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize): the platform keys. WeChat is not on
 * this machine, so no share is sent and the keys are not needed.
 */
package com.umeng.socialize;

public class PlatformConfig {

    public static void setWeixin(String appId, String appSecret) {
    }
}
