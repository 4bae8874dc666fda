/*
 * Implements UMShareListener with three fixed toasts for success, failure and cancel. The platform
 * and the Throwable are never read, so the cause of an error is neither logged nor shown.
 */
package com.norrolin.petconsumer.listener;

import com.norrolin.petconsumer.utils.ToastUtil;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Tells the user how a share ended.
 */
public class UmengShareListener implements UMShareListener {

    @Override
    public void onResult(SHARE_MEDIA platform) {
        ToastUtil.showShortToast("分享成功");
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        ToastUtil.showShortToast("分享失败");
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        ToastUtil.showShortToast("分享取消");
    }
}
