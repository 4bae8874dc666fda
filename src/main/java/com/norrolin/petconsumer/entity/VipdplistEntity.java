/*
 * Read-only holder of a list of OrderLogVOListBean rows, each with petName, name, addTime and
 * money as Strings.
 */
package com.norrolin.petconsumer.entity;

import java.util.List;

public class VipdplistEntity {
    private List<OrderLogVOListBean> orderLogVOList;

    public List<OrderLogVOListBean> getOrderLogVOList() {
        return orderLogVOList;
    }

    public static class OrderLogVOListBean {
        private String petName;
        private String name;
        private String addTime;
        private String money;

        public String getPetName() {
            return petName;
        }

        public String getName() {
            return name;
        }

        /**
         * addTime and money are returned exactly as stored; nothing here parses or formats them.
         */
        public String getAddTime() {
            return addTime;
        }

        public String getMoney() {
            return money;
        }
    }
}
