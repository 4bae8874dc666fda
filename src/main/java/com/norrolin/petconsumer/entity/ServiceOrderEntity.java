/*
 * Service order header: string id and state, double payMoney and leaguer, four long times and a
 * visit address. The state is a string, not an int, so comparisons must use equals rather than ==.
 * Each long time stays 0 when not filled, and no field has a setter.
 */
package com.norrolin.petconsumer.entity;

public class ServiceOrderEntity {
    private String id;
    private String state;
    private double payMoney;
    private double leaguer;
    private long addTime;
    private long orderTime;
    private long visitTime;
    private long backTime;
    private String visitAddress;

    public String getId() {
        return id;
    }

    public String getState() {
        return state;
    }

    public double getPayMoney() {
        return payMoney;
    }

    public double getLeaguer() {
        return leaguer;
    }

    public long getAddTime() {
        return addTime;
    }

    public long getOrderTime() {
        return orderTime;
    }

    public long getVisitTime() {
        return visitTime;
    }

    public long getBackTime() {
        return backTime;
    }

    public String getVisitAddress() {
        return visitAddress;
    }
}
