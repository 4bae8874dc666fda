/*
 * Pairs a ResultUserVN status with an OrderBean of id, money, phone and address strings. This
 * OrderBean is a different class from OrderEntity.OrderBean, which has only orderStateId, so
 * references must name the outer class.
 */
package com.norrolin.petconsumer.entity;

public class ShuttlePayEntity {
    private ResultUserVN resultUserVN;
    private OrderBean order;

    public ResultUserVN getResultUserVN() {
        return resultUserVN;
    }

    public OrderBean getOrder() {
        return order;
    }

    public static class OrderBean {
        private String id;
        private String money;
        private String phone;
        private String address;

        public String getId() {
            return id;
        }

        public String getMoney() {
            return money;
        }

        public String getPhone() {
            return phone;
        }

        public String getAddress() {
            return address;
        }
    }
}
