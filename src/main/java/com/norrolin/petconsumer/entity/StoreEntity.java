package com.norrolin.petconsumer.entity;

import java.io.Serializable;
import java.util.List;

/** A shop row (Intent extra "store"), and for nearStore the wrapper of the nearby shop list. */
public class StoreEntity implements Serializable {
    private String shopkpId;
    private String petName;
    private String shopLogo;
    private String phone;
    private String address;
    private List<ShopkeeperVOListBean> shopkeeperVOList;

    public String getShopkpId() {
        return shopkpId;
    }

    public String getPetName() {
        return petName;
    }

    public String getShopLogo() {
        return shopLogo;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public List<ShopkeeperVOListBean> getShopkeeperVOList() {
        return shopkeeperVOList;
    }

    /** A nearby shop: a shop row with its distance and collect state. */
    public static class ShopkeeperVOListBean extends StoreEntity {
        private String distance;
        private String state;

        public String getDistance() {
            return distance;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }
    }
}
