/*
 * Delivery address that is Serializable, so it can be passed in an Intent or Bundle.
 */
package com.norrolin.petconsumer.entity;

import java.io.Serializable;

public class DeliveryAddressEntity implements Serializable {
    private String address;
    private String shopkeeperId;
    /**
     * Selection flag for the list, false until setIs_select changes it; Gson would also fill it
     * from an "is_select" key.
     */
    private boolean is_select;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getShopkeeperId() {
        return shopkeeperId;
    }

    public boolean is_select() {
        return is_select;
    }

    public void setIs_select(boolean is_select) {
        this.is_select = is_select;
    }
}
