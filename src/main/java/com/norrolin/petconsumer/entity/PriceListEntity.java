/*
 * Serializable group with a name, an image, an int isVisit and a list of PriceItemEntity. getItems
 * returns the list it holds, so the list may be null, and PriceItemEntity must stay Serializable
 * for the group to serialize.
 */
package com.norrolin.petconsumer.entity;

import java.io.Serializable;
import java.util.List;

public class PriceListEntity implements Serializable {
    private String name;
    private String img;
    private int isVisit;
    private List<PriceItemEntity> items;

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public int getIsVisit() {
        return isVisit;
    }

    public List<PriceItemEntity> getItems() {
        return items;
    }
}
