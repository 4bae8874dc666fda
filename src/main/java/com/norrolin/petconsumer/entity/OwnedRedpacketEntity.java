/*
 * Mutable pair of an id and a double money, both with setters. It has the same setters as
 * RedPacketEntity but no end time.
 */
package com.norrolin.petconsumer.entity;

public class OwnedRedpacketEntity {
    private String id;
    private double money;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }
}
