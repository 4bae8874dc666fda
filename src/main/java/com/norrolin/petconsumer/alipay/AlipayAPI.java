package com.norrolin.petconsumer.alipay;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;

/**
 * Entry to the Alipay SDK. Blocks until the payment ends, so callers run it off the main thread.
 */
public class AlipayAPI {

    /**
     * Pays the server-signed orderInfo and returns the SDK's raw result
     * (resultStatus={..};memo={..};result={..}), read with PayResult. The amount is already part of
     * orderInfo; money is not sent again.
     */
    public static String pay(Activity activity, String orderInfo, String money) {
        return new PayTask(activity).pay(orderInfo, true);
    }
}
