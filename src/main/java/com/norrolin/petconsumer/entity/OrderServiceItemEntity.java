/*
 * One line of a service order: image, item text and total price, all strings.
 * ServiceOrderDetailEntity holds a list of these.
 */
package com.norrolin.petconsumer.entity;

public class OrderServiceItemEntity {
    private String img;
    private String item;
    private String totalPrice;

    public String getImg() {
        return img;
    }

    public String getItem() {
        return item;
    }

    public String getTotalPrice() {
        return totalPrice;
    }
}
