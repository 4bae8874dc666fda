/*
 * Holds a list of CustomListBean entries, each carrying one String value that is read through
 * getCustom.
 */
package com.norrolin.petconsumer.entity;

import java.util.List;

public class WeChatPhone {
    private List<CustomListBean> customList;

    public List<CustomListBean> getCustomList() {
        return customList;
    }

    public static class CustomListBean {
        private String custom;

        public String getCustom() {
            return custom;
        }
    }
}
