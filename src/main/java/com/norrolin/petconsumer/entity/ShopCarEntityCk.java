/*
 * The outer class holds nothing. Its nested OrderVOListBean carries the same seven fields as
 * ShopCarEntity.OrderVOListBean, each with a setter, plus a boolean isck. The boolean starts
 * false, so a new row is unticked until setIsck(true) is called.
 */
package com.norrolin.petconsumer.entity;

/** Cart row as the cart screen keeps it, with its tick state. */
public class ShopCarEntityCk {

    /**
     * Static nested, so rows can be created without an instance of the outer class.
     */
    public static class OrderVOListBean {
        private String id;
        private String commodityId;
        private String petName;
        private String name;
        private String img;
        private double price;
        private int num;
        /**
         * Defaults to false; its getter is isck(), sharing the field's name.
         */
        private boolean isck;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCommodityId() {
            return commodityId;
        }

        public void setCommodityId(String commodityId) {
            this.commodityId = commodityId;
        }

        public String getPetName() {
            return petName;
        }

        public void setPetName(String petName) {
            this.petName = petName;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public boolean isck() {
            return isck;
        }

        public void setIsck(boolean isck) {
            this.isck = isck;
        }
    }
}
