package com.norrolin.petconsumer.manager;

import android.app.Activity;

import com.norrolin.petconsumer.alipay.AlipayAPI;
import com.norrolin.petconsumer.alipay.PayResult;
import com.norrolin.petconsumer.listener.AlipayListener;

/**
 * Runs an Alipay payment on a background thread and reports its outcome on the main thread.
 */
public class AlipayManager {

    /**
     * Result status 9000 is success (with totalFee and orderId), 6001 cancelled by the user, 8000
     * still being confirmed; any other status is a failure, reported with that status.
     */
    public void pay(final Activity activity, final String aliInfo, final AlipayListener listener,
                    final double totalFee, final String orderId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String status = new PayResult(AlipayAPI.pay(activity, aliInfo, totalFee + "")).getResultStatus();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if ("9000".equals(status)) {
                            listener.onAlipaySuccess(totalFee, orderId);
                        } else if ("6001".equals(status)) {
                            listener.onAlipayCancel();
                        } else if ("8000".equals(status)) {
                            listener.onAlipayConfirming();
                        } else {
                            listener.onAlipayFailed(status);
                        }
                    }
                });
            }
        }).start();
    }
}
