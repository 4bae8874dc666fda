/*
 * Read-only holder of a list of ShopVOListBean rows, each carrying String values for a shop's id,
 * name, logo, distance, phone, balance and discount.
 */
package com.norrolin.petconsumer.entity;

import java.util.List;

public class VIPdpList {
    private List<ShopVOListBean> shopVOList;

    /**
     * Returns the stored list itself, not a copy, and null if it was never set.
     */
    public List<ShopVOListBean> getShopVOList() {
        return shopVOList;
    }

    public static class ShopVOListBean {
        private String shopkpId;
        private String petName;
        private String shopLogo;
        private String distance;
        private String phone;
        /**
         * Balance and discount are kept as Strings, so a caller must parse them before doing any
         * arithmetic.
         */
        private String balance;
        private String discount;

        public String getShopkpId() {
            return shopkpId;
        }

        public String getPetName() {
            return petName;
        }

        public String getShopLogo() {
            return shopLogo;
        }

        public String getDistance() {
            return distance;
        }

        public String getPhone() {
            return phone;
        }

        public String getBalance() {
            return balance;
        }

        public String getDiscount() {
            return discount;
        }
    }
}
