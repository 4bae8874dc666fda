/*
 * Consumption record with a time, an item and a cost. It has setters, so code can build one field
 * by field as well as Gson.
 */
package com.norrolin.petconsumer.entity;

public class ConsumeRecordEntity {
    private String consumeTime;
    private String item;
    private String cost;

    public String getConsumeTime() {
        return consumeTime;
    }

    public void setConsumeTime(String consumeTime) {
        this.consumeTime = consumeTime;
    }

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }
}
