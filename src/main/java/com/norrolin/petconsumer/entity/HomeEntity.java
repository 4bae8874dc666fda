/*
 * Holds a list of HomeListBean entries, each with an int type, an image, a description and a url.
 * getHomeList returns the list it holds, so it is null if never filled, and edits made by a caller
 * change that same list.
 */
package com.norrolin.petconsumer.entity;

import java.util.List;

public class HomeEntity {
    private List<HomeListBean> homeList;

    public List<HomeListBean> getHomeList() {
        return homeList;
    }

    public static class HomeListBean {
        private int type;
        private String img;
        private String description;
        private String url;

        public int getType() {
            return type;
        }

        public String getImg() {
            return img;
        }

        public String getDescription() {
            return description;
        }

        public String getUrl() {
            return url;
        }
    }
}
