/*
 * Detail view of a service order: a ServiceOrderEntity, its list of OrderServiceItemEntity lines,
 * and strings for pay time, pet name, pet weight and the shop's contact fields. redMoney,
 * redPacketMoney and tipMoney are doubles here, while ProductOrderEntity keeps redMoney and
 * redPacketMoney as strings. Code handling both kinds of order therefore cannot read these amounts
 * the same way.
 */
package com.norrolin.petconsumer.entity;

import java.util.List;

public class ServiceOrderDetailEntity {
    private ServiceOrderEntity order;
    private List<OrderServiceItemEntity> orderItems;
    private String payTime;
    private String petName;
    private String petWeight;
    private double redMoney;
    private double redPacketMoney;
    private double tipMoney;
    private String shopName;
    private String shopAddress;
    private String shopPhone;

    public ServiceOrderEntity getOrder() {
        return order;
    }

    public List<OrderServiceItemEntity> getOrderItems() {
        return orderItems;
    }

    public String getPayTime() {
        return payTime;
    }

    public String getPetName() {
        return petName;
    }

    public String getPetWeight() {
        return petWeight;
    }

    public double getRedMoney() {
        return redMoney;
    }

    public double getRedPacketMoney() {
        return redPacketMoney;
    }

    public double getTipMoney() {
        return tipMoney;
    }

    public String getShopName() {
        return shopName;
    }

    public String getShopAddress() {
        return shopAddress;
    }

    public String getShopPhone() {
        return shopPhone;
    }
}
