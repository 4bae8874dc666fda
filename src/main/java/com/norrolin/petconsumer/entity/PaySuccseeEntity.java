/*
 * Pairs a ResultUserVN status with an OrderLogBean whose only field is a money amount kept as a
 * string.
 */
package com.norrolin.petconsumer.entity;

public class PaySuccseeEntity {
    private ResultUserVN resultUserVN;
    private OrderLogBean orderLog;

    public ResultUserVN getResultUserVN() {
        return resultUserVN;
    }

    public OrderLogBean getOrderLog() {
        return orderLog;
    }

    public static class OrderLogBean {
        private String money;

        public String getMoney() {
            return money;
        }
    }
}
