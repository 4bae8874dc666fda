/*
 * Serializable message record with text fields, the sender's nick name and head image, order and
 * shopkeeper ids, two long times and three int fields. Only content and count have setters, so
 * callers can rewrite the text or the count of a held message. Every other field keeps the value
 * it was filled with.
 */
package com.norrolin.petconsumer.entity;

import java.io.Serializable;

public class MessageEntity implements Serializable {
    private String id;
    private String title;
    private String content;
    private String nickName;
    /**
     * addtime and sendTime are longs that stay 0 when not filled.
     */
    private long addtime;
    private long sendTime;
    /**
     * count, messageType and readState default to 0, and count is the only one of the three that
     * can be changed afterwards.
     */
    private int count;
    private int messageType;
    private int readState;
    private String headImg;
    private String orderId;
    private String shopkeeperId;
    private String shopkeeperName;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getNickName() {
        return nickName;
    }

    public long getAddtime() {
        return addtime;
    }

    public long getSendTime() {
        return sendTime;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getMessageType() {
        return messageType;
    }

    public int getReadState() {
        return readState;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getShopkeeperId() {
        return shopkeeperId;
    }

    public String getShopkeeperName() {
        return shopkeeperName;
    }
}
