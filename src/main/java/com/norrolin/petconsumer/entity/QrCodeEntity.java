/*
 * Wraps one ShopVOBean with shop and order fields: id, order id, pet name, address, logo, phone
 * and discount. Every field is a string, discount included, so it must be parsed before use in
 * arithmetic. getShopVO() returns null until filled.
 */
package com.norrolin.petconsumer.entity;

public class QrCodeEntity {
    private ShopVOBean shopVO;

    public ShopVOBean getShopVO() {
        return shopVO;
    }

    public static class ShopVOBean {
        private String id;
        private String orderId;
        private String petName;
        private String address;
        private String shopLogo;
        private String phone;
        private String discount;

        public String getId() {
            return id;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getPetName() {
            return petName;
        }

        public String getAddress() {
            return address;
        }

        public String getShopLogo() {
            return shopLogo;
        }

        public String getPhone() {
            return phone;
        }

        public String getDiscount() {
            return discount;
        }
    }
}
