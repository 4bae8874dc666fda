/*
 * Wraps one OrderPayViewVOBean holding an order id, a money amount, a pet name and a shop logo,
 * all kept as strings. Callers must go through getOrderPayViewVO() first, and it returns null
 * until filled, so the money needs parsing before any arithmetic.
 */
package com.norrolin.petconsumer.entity;

public class PayDanPruduct {
    private OrderPayViewVOBean orderPayViewVO;

    public OrderPayViewVOBean getOrderPayViewVO() {
        return orderPayViewVO;
    }

    public static class OrderPayViewVOBean {
        private String orderId;
        private String money;
        private String petName;
        private String shopLogo;

        public String getOrderId() {
            return orderId;
        }

        public String getMoney() {
            return money;
        }

        public String getPetName() {
            return petName;
        }

        public String getShopLogo() {
            return shopLogo;
        }
    }
}
