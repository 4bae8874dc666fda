/*
 * Wraps one string value, the same shape as DoAccept.
 */
package com.norrolin.petconsumer.entity;

public class ShopCarCount {
    private String string;

    public String getString() {
        return string;
    }
}
