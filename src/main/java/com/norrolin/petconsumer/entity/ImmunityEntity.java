package com.norrolin.petconsumer.entity;

import java.io.Serializable;

public class ImmunityEntity implements Serializable {
    private String time;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
