/*
 * Pairs a JsonInfo result with two payment payloads: aliInfo is a plain string, and weinxinInfo is
 * a WxPayEntity object.
 */
package com.norrolin.petconsumer.entity;

import com.norrolin.petconsumer.componets.request.JsonInfo;

public class PayInfoEntity {
    private JsonInfo result;
    private String aliInfo;
    private WxPayEntity weinxinInfo;

    public JsonInfo getResult() {
        return result;
    }

    public String getAliInfo() {
        return aliInfo;
    }

    public WxPayEntity getWeinxinInfo() {
        return weinxinInfo;
    }
}
