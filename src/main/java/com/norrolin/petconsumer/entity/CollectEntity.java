/*
 * Gson reply listing shops under "shopVOList". Each shop has a keeper id, a name, a logo, a
 * shuttle log id, its distance, a phone and an address.
 */
package com.norrolin.petconsumer.entity;

import java.util.List;

public class CollectEntity {
    private List<ShopVOListBean> shopVOList;

    public List<ShopVOListBean> getShopVOList() {
        return shopVOList;
    }

    public static class ShopVOListBean {
        private String shopkpId;
        private String petName;
        private String shopLogo;
        /**
         * Read as an int, so Gson leaves it at 0 when the reply has no value.
         */
        private int shuttleLogId;
        /**
         * Distance is kept as the text sent, with no unit conversion here.
         */
        private String distance;
        private String phone;
        private String address;

        public String getShopkpId() {
            return shopkpId;
        }

        public String getPetName() {
            return petName;
        }

        public String getShopLogo() {
            return shopLogo;
        }

        public int getShuttleLogId() {
            return shuttleLogId;
        }

        public String getDistance() {
            return distance;
        }

        public String getPhone() {
            return phone;
        }

        public String getAddress() {
            return address;
        }
    }
}
