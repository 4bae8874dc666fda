/*
 * Read-only holder of a list of OrderVOListBean rows, each with name, addTime and money Strings.
 * The list is returned as stored, so it is null when never set.
 */
package com.norrolin.petconsumer.entity;

import java.util.List;

public class Zichanxinxi {
    private List<OrderVOListBean> orderVOList;

    public List<OrderVOListBean> getOrderVOList() {
        return orderVOList;
    }

    public static class OrderVOListBean {
        private String name;
        private String addTime;
        private String money;

        public String getName() {
            return name;
        }

        public String getAddTime() {
            return addTime;
        }

        public String getMoney() {
            return money;
        }
    }
}
