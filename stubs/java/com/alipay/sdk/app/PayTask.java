/*
 * Stand-in for the Alipay SDK (com.alipay.sdk.app.PayTask). Alipay is a billing service that is
 * not reachable here, so by default a payment is not made: pay answers result status 4000 with a
 * memo saying so. The answer comes from the public static field service; only a test may put
 * another Service there (e.g. one that answers paid, status 9000).
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    /** Answers one payment, in the SDK's form resultStatus={CODE};memo={TEXT};result={TEXT}. */
    public interface Service {
        String pay(String orderInfo);
    }

    public static Service service = new Service() {
        @Override
        public String pay(String orderInfo) {
            return "resultStatus={4000};memo={支付未完成：此环境没有支付宝 (no Alipay here, nothing was paid)};result={}";
        }
    };

    public PayTask(Activity activity) {
    }

    /**
     * Blocks until the payment has its answer; run it off the main thread, as with the SDK.
     */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        return service.pay(orderInfo);
    }
}
