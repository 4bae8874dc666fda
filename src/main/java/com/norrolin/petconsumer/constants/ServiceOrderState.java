package com.norrolin.petconsumer.constants;

import android.widget.TextView;

/**
 * State text of a service order. States: "0" waiting for the shop to confirm, "1" confirmed and
 * waiting for payment, "2" paid and waiting for the service, "3" being served, "4" done, "5"
 * cancelled. ServiceOrderListActivity's tab i lists the orders in state "i"; a row's text
 * follows its own state.
 */
public class ServiceOrderState {

    private static final String[] TEXTS = {"待确认", "待付款", "待服务", "服务中", "已完成", "已取消"};

    public static void setOrderState(TextView tv, String state, String listType) {
        for (int i = 0; i < TEXTS.length; i++) {
            if (String.valueOf(i).equals(state)) {
                tv.setText(TEXTS[i]);
                return;
            }
        }
        tv.setText("");
    }
}
