package com.norrolin.petconsumer.constants;

import android.widget.TextView;

/**
 * State text of a product order. payState: "0" unpaid, "1" paid, "2" cancelled; receiveState of a
 * paid order: "0" not yet received, "1" received.
 */
public class ProductOrderState {

    public static void setOrderState(TextView tv, String payState, String receiveState) {
        if ("0".equals(payState)) {
            tv.setText("待付款");
        } else if ("2".equals(payState)) {
            tv.setText("已取消");
        } else if ("1".equals(receiveState)) {
            tv.setText("已收货");
        } else {
            tv.setText("待收货");
        }
    }
}
