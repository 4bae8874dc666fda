/*
 * Serializable pet record with string fields for id, nick name, head image, pet number, sex,
 * birthday, birthControl, breed, weight and age, plus an int petType. Weight and age are strings,
 * so any arithmetic on them needs parsing first. petType is 0 when not filled. There are no
 * setters, so values come only from reflection or deserialization.
 */
package com.norrolin.petconsumer.entity;

import java.io.Serializable;

public class PetEntity implements Serializable {
    private String id;
    private String nickName;
    private String headImg;
    private String petNo;
    private String sex;
    private String birthday;
    private String birthControl;
    private String breed;
    private String weight;
    private String age;
    private int petType;

    public String getId() {
        return id;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getPetNo() {
        return petNo;
    }

    public String getSex() {
        return sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getBirthControl() {
        return birthControl;
    }

    public String getBreed() {
        return breed;
    }

    public String getWeight() {
        return weight;
    }

    public String getAge() {
        return age;
    }

    public int getPetType() {
        return petType;
    }
}
