/*
 * Gson reply listing order log entries. Each entry has a pet name, payment, time, money, name and
 * receive state.
 */
package com.norrolin.petconsumer.entity;

import java.util.List;

public class AssetEntity {
    private List<OrderLogVOListBean> orderLogVOList;

    public List<OrderLogVOListBean> getOrderLogVOList() {
        return orderLogVOList;
    }

    /** receiveState is Object: the reader casts it to Double, as Gson reads a number. */
    public static class OrderLogVOListBean {
        private String petName;
        /**
         * Payment, time and money are kept as the strings sent, so callers format or parse them.
         */
        private String payment;
        private String addTime;
        private String money;
        private String name;
        /**
         * Declared as Object so Gson reads it as whatever type the reply holds.
         */
        private Object receiveState;

        public String getPetName() {
            return petName;
        }

        public String getPayment() {
            return payment;
        }

        public String getAddTime() {
            return addTime;
        }

        public String getMoney() {
            return money;
        }

        public String getName() {
            return name;
        }

        public Object getReceiveState() {
            return receiveState;
        }
    }
}
