/*
 * Holds one redMoney amount, kept as a string rather than a number.
 */
package com.norrolin.petconsumer.entity;

public class GouliangEntity {
    private String redMoney;

    public String getRedMoney() {
        return redMoney;
    }
}
