/*
 * Mutable item holding an int position, an item id and a name. Unlike most holders here it has
 * setters, so callers can build and change it in code. The id has a setter but no getter.
 */
package com.norrolin.petconsumer.entity;

public class FlowLayoutItem {
    /**
     * Position defaults to 0 until setPosition is called.
     */
    private int position;
    private String itemId;
    private String name;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
