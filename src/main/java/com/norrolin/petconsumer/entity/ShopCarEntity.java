/*
 * Holds a list of OrderVOListBean rows, each with id, commodity id, pet name, name and image
 * strings, a double price and an int num. These rows are read-only.
 * ShopCarEntityCk.OrderVOListBean repeats the same fields with setters and adds a tick flag, so
 * moving a row between the two means copying each field.
 */
package com.norrolin.petconsumer.entity;

import java.util.List;

public class ShopCarEntity {
    private List<OrderVOListBean> orderVOList;

    public List<OrderVOListBean> getOrderVOList() {
        return orderVOList;
    }

    public static class OrderVOListBean {
        private String id;
        private String commodityId;
        private String petName;
        private String name;
        private String img;
        private double price;
        private int num;

        public String getId() {
            return id;
        }

        public String getCommodityId() {
            return commodityId;
        }

        public String getPetName() {
            return petName;
        }

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }

        public double getPrice() {
            return price;
        }

        public int getNum() {
            return num;
        }
    }
}
