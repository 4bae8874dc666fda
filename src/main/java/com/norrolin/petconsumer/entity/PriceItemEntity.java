/*
 * Serializable pair of a description and a price, both strings; PriceListEntity lists these.
 */
package com.norrolin.petconsumer.entity;

import java.io.Serializable;

public class PriceItemEntity implements Serializable {
    private String des;
    private String price;

    public String getDes() {
        return des;
    }

    public String getPrice() {
        return price;
    }
}
