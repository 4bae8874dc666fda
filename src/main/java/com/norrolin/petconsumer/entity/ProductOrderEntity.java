/*
 * Serializable record of one goods order: goods details, payment and receipt states, the shop's
 * contact fields and the receiving address. Money comes in two forms: payMoney and cost are
 * doubles, but goodsPrice, redMoney and redPacketMoney are strings. Sums across them therefore
 * need parsing first. payState is the only field with a setter.
 */
package com.norrolin.petconsumer.entity;

import java.io.Serializable;

public class ProductOrderEntity implements Serializable {
    private String id;
    private String commodityId;
    private String goodsName;
    private String goodsImg;
    private String goodsPrice;
    /**
     * buyNum is a string, not an int, so a quantity must be parsed before it is used in
     * arithmetic.
     */
    private String buyNum;
    /**
     * The buy, pay and receive times are strings, unlike the long times in ServiceOrderEntity, so
     * they are shown or parsed as given.
     */
    private String buyTime;
    private String payTime;
    private String receiveTime;
    /**
     * payState and receiveState are ints that default to 0 when not filled.
     */
    private int payState;
    private int receiveState;
    private double payMoney;
    private double cost;
    private String redMoney;
    private String redPacketMoney;
    private String shopName;
    private String shopLogo;
    private String shopPhone;
    private String shopAddress;
    private String receiveAddress;
    private String air;
    private String company;

    public String getId() {
        return id;
    }

    public String getCommodityId() {
        return commodityId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsImg() {
        return goodsImg;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public String getBuyNum() {
        return buyNum;
    }

    public String getBuyTime() {
        return buyTime;
    }

    public String getPayTime() {
        return payTime;
    }

    public String getReceiveTime() {
        return receiveTime;
    }

    public int getPayState() {
        return payState;
    }

    /**
     * Lets a caller change the payment state of a held order locally; the value is stored without
     * any check.
     */
    public void setPayState(int payState) {
        this.payState = payState;
    }

    public int getReceiveState() {
        return receiveState;
    }

    public double getPayMoney() {
        return payMoney;
    }

    public double getCost() {
        return cost;
    }

    public String getRedMoney() {
        return redMoney;
    }

    public String getRedPacketMoney() {
        return redPacketMoney;
    }

    public String getShopName() {
        return shopName;
    }

    public String getShopLogo() {
        return shopLogo;
    }

    public String getShopPhone() {
        return shopPhone;
    }

    public String getShopAddress() {
        return shopAddress;
    }

    public String getReceiveAddress() {
        return receiveAddress;
    }

    public String getAir() {
        return air;
    }

    public String getCompany() {
        return company;
    }
}
