/*
 * Pairs a ResultUserVN status with an OrderBean whose only field is the string orderStateId. Both
 * getters return null until their field is filled.
 */
package com.norrolin.petconsumer.entity;

public class OrderEntity {
    private ResultUserVN resultUserVN;
    private OrderBean order;

    public ResultUserVN getResultUserVN() {
        return resultUserVN;
    }

    public OrderBean getOrder() {
        return order;
    }

    public static class OrderBean {
        private String orderStateId;

        public String getOrderStateId() {
            return orderStateId;
        }
    }
}
