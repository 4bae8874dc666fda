/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize): the share entry point. get keeps the
 * application context for ContextUtil.getContext, as the SDK does.
 */
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.utils.ContextUtil;

public class UMShareAPI {

    private static UMShareAPI sInstance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (sInstance == null) {
            sInstance = new UMShareAPI();
            ContextUtil.setContext(context.getApplicationContext());
        }
        return sInstance;
    }

    /**
     * The SDK hands a platform's answer to the share or login waiting for it. No share is ever sent
     * here (ShareAction), so no result belongs to one.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
