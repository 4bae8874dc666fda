/*
 * Pairs a JsonInfo result with an order id string and a double payMoney, which stays 0.0 when not
 * filled.
 */
package com.norrolin.petconsumer.entity;

import com.norrolin.petconsumer.componets.request.JsonInfo;

public class ProductOrderSuccess {
    private JsonInfo result;
    private String orderId;
    private double payMoney;

    public JsonInfo getResult() {
        return result;
    }

    public String getOrderId() {
        return orderId;
    }

    public double getPayMoney() {
        return payMoney;
    }
}
