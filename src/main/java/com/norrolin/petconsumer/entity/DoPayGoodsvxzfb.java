/*
 * Wraps a single Payentity, so its ali string and weixin object sit one level down.
 */
package com.norrolin.petconsumer.entity;

public class DoPayGoodsvxzfb {
    private Payentity payResult;

    public Payentity getPayResult() {
        return payResult;
    }
}
