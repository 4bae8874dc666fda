/*
 * Keeps the JPush alias of this device equal to its registration ID. checkJPushSettings posts a
 * set-alias message to a Handler, which calls JPushInterface. The result callback saves a
 * successful alias in shared preferences and retries timeouts after a delay. The static context is
 * set only by the constructor, so an instance must be created before any call that reaches the
 * callback or handler.
 */
package com.norrolin.petconsumer.manager;

import android.content.Context;
import android.os.Handler;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.norrolin.petconsumer.base.BaseApplication;
import com.norrolin.petconsumer.utils.JPushUtil;
import com.norrolin.petconsumer.utils.LogUtil;
import com.norrolin.petconsumer.utils.SpUtil;
import com.norrolin.petconsumer.utils.StringUtil;

import java.util.Set;

public class JPushManager {
    private static Context mContext;
    private static final int MSG_SET_ALIAS = 5001;

    public JPushManager() {
        mContext = BaseApplication.instance;
    }

    /**
     * Code 0 means success, and the alias is saved so later checks can skip setting it again. Code
     * 6002 is a timeout: the same alias is posted again after 3 s, but only while a network is
     * connected. Other codes are just logged.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
                case 0:
                    SpUtil.putString(mContext, SpUtil.JPUSH_ALIAS, alias);
                    String logs = "Set alias success. alias=" + alias;
                    LogUtil.mLog().i(logs);
                    break;

                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 3s.";
                    LogUtil.mLog().i(logs);
                    if (JPushUtil.isConnected(mContext)) {
                        mJpushHandler.sendMessageDelayed(
                                mJpushHandler.obtainMessage(MSG_SET_ALIAS, alias),
                                1000 * 3);
                    } else {
                        LogUtil.mLog().i("No network");
                    }
                    break;

                default:
                    logs = "Failed with errorCode = " + code;
                    LogUtil.mLog().i(logs);
            }
        }

    };

    /**
     * Every alias request, including the retries from the callback, goes through this handler. The
     * message's obj carries the alias string, and null tags are passed alongside it.
     */
    private final Handler mJpushHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    LogUtil.mLog().i("Set alias in handler.");
                    JPushInterface.setAliasAndTags(mContext, (String) msg.obj, null, mAliasCallback);
                    break;
                default:
                    LogUtil.mLog().i("Unhandled msg - " + msg.what);
            }
        }
    };

    /**
     * Nothing happens until a registration ID exists. An alias is requested when none has been
     * saved or the saved one differs from the ID.
     */
    public void checkJPushSettings() {
        String regId = SpUtil.getregistrationId(mContext);
        String lastJpushAlias = SpUtil.getString(mContext, SpUtil.JPUSH_ALIAS, "");
        if (!StringUtil.isEmpty(regId)) {
            if (StringUtil.isEmpty(lastJpushAlias) || !lastJpushAlias.equals(regId)) {
                mJpushHandler.sendMessage(mJpushHandler.obtainMessage(MSG_SET_ALIAS, regId));
            }
        }
    }

    /**
     * Requests an empty alias. On success the empty string is saved, so the next
     * checkJPushSettings sees no alias and sets it to the registration ID again.
     */
    public void clearJPushAlias() {
        mJpushHandler.sendMessage(mJpushHandler.obtainMessage(MSG_SET_ALIAS, ""));
    }
}
