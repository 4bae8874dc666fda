/*
 * Holds an ali string and a weixin WxPayEntity; DoPayGoodsvxzfb wraps it.
 */
package com.norrolin.petconsumer.entity;

public class Payentity {
    private String ali;
    private WxPayEntity weixin;

    public String getAli() {
        return ali;
    }

    public WxPayEntity getWeixin() {
        return weixin;
    }
}
