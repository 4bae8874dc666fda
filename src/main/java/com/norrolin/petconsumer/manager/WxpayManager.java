/*
 * Hands a payment order prepared by the server to the WeChat app through its SDK. It first checks
 * that the app is installed and reports a high enough API level, then checks that the order data
 * is present. When any check fails it shows a short toast instead of paying, and a null context
 * makes the call do nothing.
 */
package com.norrolin.petconsumer.manager;

import android.content.Context;

import com.norrolin.petconsumer.entity.WxPayEntity;
import com.norrolin.petconsumer.utils.ToastUtil;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WxpayManager {
    public static void pay(Context mContext, WxPayEntity info) {
        if (mContext != null) {
            IWXAPI msgApi = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID");
            if (!msgApi.isWXAppInstalled()) {
                ToastUtil.showShortToast("请先安装微信");
            } else {
                int wxSdkVersion = msgApi.getWXAppSupportAPI();
                // An app that reports an API level below this threshold gets a toast and no
                // payment request.
                if (wxSdkVersion < 0x22000001) {
                    ToastUtil.showShortToast("该版本不支持支付功能，请先升级微信");
                } else if (info == null) {
                    ToastUtil.showShortToast("支付信息为空");
                } else {
                    // Every field comes from info except packageValue, which is a fixed constant.
                    // sendReq only hands the request to the WeChat app; this method neither waits
                    // for the payment result nor reports it.
                    PayReq req = new PayReq();
                    req.appId = info.getAppid();
                    req.partnerId = info.getPartnerid();
                    req.prepayId = info.getPrepayid();
                    req.nonceStr = info.getNoncestr();
                    req.timeStamp = info.getTimestamp();
                    req.packageValue = "Sign=WXPay";
                    req.sign = info.getSign();
                    msgApi.sendReq(req);
                }
            }
        }

    }

}
