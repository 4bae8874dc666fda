/*
 * Starts WeChat payments for two server response shapes through the same checks: a non-null
 * context, the app installed, a high enough API level, and non-null order data. pay reads the
 * order from Payentity.getWeixin(), while pay2 reads it one level deeper through
 * DoPayGoodsvxzfb.getPayResult().getWeixin(). Each failed check shows a short toast and sends
 * nothing.
 */
package com.norrolin.petconsumer.manager;

import android.content.Context;

import com.norrolin.petconsumer.entity.DoPayGoodsvxzfb;
import com.norrolin.petconsumer.entity.Payentity;
import com.norrolin.petconsumer.utils.ToastUtil;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class Wxpaymager {
    /**
     * Expects the WeChat order nested under info.getWeixin(); a null context makes the call do
     * nothing.
     */
    public static void pay(Context mContext, Payentity info) {
        if (mContext != null) {
            IWXAPI msgApi = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID");
            if (!msgApi.isWXAppInstalled()) {
                ToastUtil.showShortToast("请先安装微信");
            } else {
                int wxSdkVersion = msgApi.getWXAppSupportAPI();
                if (wxSdkVersion < 0x22000001) {
                    ToastUtil.showShortToast("该版本不支持支付功能，请先升级微信");
                } else if (info == null || info.getWeixin() == null) {
                    ToastUtil.showShortToast("支付信息为空");
                } else {
                    PayReq req = new PayReq();
                    req.appId = info.getWeixin().getAppid();
                    req.partnerId = info.getWeixin().getPartnerid();
                    req.prepayId = info.getWeixin().getPrepayid();
                    req.nonceStr = info.getWeixin().getNoncestr();
                    req.timeStamp = info.getWeixin().getTimestamp();
                    req.packageValue = "Sign=WXPay";
                    req.sign = info.getWeixin().getSign();
                    msgApi.sendReq(req);
                }
            }
        }

    }

    /**
     * Same flow as pay, but for responses where the WeChat order sits under getPayResult().
     */
    public static void pay2(Context mContext, DoPayGoodsvxzfb info) {
        if (mContext != null) {
            IWXAPI msgApi = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID");
            if (!msgApi.isWXAppInstalled()) {
                ToastUtil.showShortToast("请先安装微信");
            } else {
                int wxSdkVersion = msgApi.getWXAppSupportAPI();
                if (wxSdkVersion < 0x22000001) {
                    ToastUtil.showShortToast("该版本不支持支付功能，请先升级微信");
                } else if (info == null || info.getPayResult() == null || info.getPayResult().getWeixin() == null) {
                    ToastUtil.showShortToast("支付信息为空");
                } else {
                    PayReq req = new PayReq();
                    req.appId = info.getPayResult().getWeixin().getAppid();
                    req.partnerId = info.getPayResult().getWeixin().getPartnerid();
                    req.prepayId = info.getPayResult().getWeixin().getPrepayid();
                    req.nonceStr = info.getPayResult().getWeixin().getNoncestr();
                    req.timeStamp = info.getPayResult().getWeixin().getTimestamp();
                    // As in pay, only packageValue is a constant; the other fields are copied from
                    // the server's order.
                    req.packageValue = "Sign=WXPay";
                    req.sign = info.getPayResult().getWeixin().getSign();
                    msgApi.sendReq(req);
                }
            }
        }

    }

}
