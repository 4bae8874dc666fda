/*
 * Mutable holder of a user's id, phone, nickname, head image and address, each a String with a
 * plain getter and setter. No setter checks its input, so null or empty values are stored and
 * returned unchanged.
 */
package com.norrolin.petconsumer.entity;

public class UserInfoEntity {
    private String userId;
    private String phone;
    private String nickName;
    private String headImg;
    private String address;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
