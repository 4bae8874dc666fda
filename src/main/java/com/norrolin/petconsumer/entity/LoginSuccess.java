/*
 * Read-only holder of a JsonInfo result plus user fields: id, phone, nick name, head image,
 * address, token, pet name and payPass. Every field except result is a string. None has a setter,
 * so each value stays null unless filled by reflection or deserialization.
 */
package com.norrolin.petconsumer.entity;

import com.norrolin.petconsumer.componets.request.JsonInfo;

public class LoginSuccess {
    private JsonInfo result;
    private String userId;
    private String phone;
    private String nickName;
    private String headImg;
    private String address;
    private String token;
    private String petName;
    private String payPass;

    public JsonInfo getResult() {
        return result;
    }

    public String getUserId() {
        return userId;
    }

    public String getPhone() {
        return phone;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getAddress() {
        return address;
    }

    public String getToken() {
        return token;
    }

    public String getPetName() {
        return petName;
    }

    public String getPayPass() {
        return payPass;
    }
}
