/*
 * Implements the Umeng UMAuthListener callbacks by showing one short toast for each outcome. The
 * platform, the action code, the returned data map and any error are all ignored, so a caller that
 * needs the data must use another listener.
 */
package com.norrolin.petconsumer.listener;

import com.norrolin.petconsumer.utils.ToastUtil;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * Tells the user how a platform authorisation ended.
 */
public class UmengAuthListener implements UMAuthListener {

    @Override
    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
        ToastUtil.showShortToast("授权成功");
    }

    @Override
    public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        ToastUtil.showShortToast("授权失败");
    }

    @Override
    public void onCancel(SHARE_MEDIA platform, int action) {
        ToastUtil.showShortToast("授权取消");
    }
}
