/*
 * Gson reply for a product's detail page, under "commodity".
 */
package com.norrolin.petconsumer.entity;

import java.util.List;

public class DetailEntity {
    private CommodityBean commodity;

    public CommodityBean getCommodity() {
        return commodity;
    }

    public static class CommodityBean {
        private String id;
        private String shopkeeperId;
        private String name;
        private String price;
        private String sales;
        /**
         * An int, unlike the string prices and sales, so a missing value reads as 0.
         */
        private int allowance;
        private String description;
        private String img;
        /**
         * The gallery images, each wrapped in an ImgsBean whose single "imgs" field holds one
         * image URL, apart from the main img.
         */
        private List<ImgsBean> imgs;

        public String getId() {
            return id;
        }

        public String getShopkeeperId() {
            return shopkeeperId;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public String getSales() {
            return sales;
        }

        public int getAllowance() {
            return allowance;
        }

        public String getDescription() {
            return description;
        }

        public String getImg() {
            return img;
        }

        public List<ImgsBean> getImgs() {
            return imgs;
        }

        public static class ImgsBean {
            private String imgs;

            public String getImgs() {
                return imgs;
            }
        }
    }
}
