/*
 * Holds a string id and a double leaguer value, both readable only through getters.
 */
package com.norrolin.petconsumer.entity;

public class DiscountEntity {
    private String id;
    private double leaguer;

    public String getId() {
        return id;
    }

    public double getLeaguer() {
        return leaguer;
    }
}
