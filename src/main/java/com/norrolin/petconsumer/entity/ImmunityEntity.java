package com.norrolin.petconsumer.entity;

import java.io.Serializable;

public class ImmunityEntity implements Serializable {
    private String time;
    /** The ticked vaccines in the screen's order: 犬瘟热, 犬细小, 犬麻疹, 狂犬病. */
    private boolean[] vaccines = new boolean[4];

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean[] getVaccines() {
        return vaccines;
    }

    public void setVaccines(boolean[] vaccines) {
        this.vaccines = vaccines;
    }
}
