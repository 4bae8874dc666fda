/*
 * Holds an id, a double money and a long endTime. id and money have setters; endTime has none and
 * stays 0 until filled. StoreDetailEntity keeps a list of these.
 */
package com.norrolin.petconsumer.entity;

public class RedPacketEntity {
    private String id;
    private double money;
    private long endTime;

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

    public long getEndTime() {
        return endTime;
    }
}
