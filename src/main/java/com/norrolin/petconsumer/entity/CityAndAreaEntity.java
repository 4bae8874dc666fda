/*
 * One city or area for a picker, with the id read as a String.
 */
package com.norrolin.petconsumer.entity;

public class CityAndAreaEntity {
    private String id;
    private String areaname;

    public String getId() {
        return id;
    }

    public String getAreaname() {
        return areaname;
    }
}
