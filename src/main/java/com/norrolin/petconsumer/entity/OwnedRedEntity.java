/*
 * Holds a money string, a long end_time, and pet name and head image strings. The snake_case field
 * names carry over into the getter names.
 */
package com.norrolin.petconsumer.entity;

public class OwnedRedEntity {
    private String money;
    private long end_time;
    private String pet_name;
    private String head_img;

    public String getMoney() {
        return money;
    }

    public long getEnd_time() {
        return end_time;
    }

    public String getPet_name() {
        return pet_name;
    }

    public String getHead_img() {
        return head_img;
    }
}
