/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk.openapi). WeChat is not installed on this
 * machine, and the handle says so: it is not installed, supports no API level (0), cannot register
 * the app, and sends no request (so no WeChat payment or share ever happens).
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                return false;
            }

            @Override
            public boolean isWXAppInstalled() {
                return false;
            }

            @Override
            public int getWXAppSupportAPI() {
                return 0;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                return false;
            }
        };
    }
}
