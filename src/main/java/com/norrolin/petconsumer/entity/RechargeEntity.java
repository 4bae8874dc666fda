/*
 * Holds a list of RechargeModelListBean options, each with id, money and give strings plus an int
 * byTages. The getter returns the list it holds, so the list may be null, and a caller's edits
 * change it in place.
 */
package com.norrolin.petconsumer.entity;

import java.util.List;

public class RechargeEntity {
    private List<RechargeModelListBean> rechargeModelList;

    public List<RechargeModelListBean> getRechargeModelList() {
        return rechargeModelList;
    }

    public static class RechargeModelListBean {
        private String id;
        private String money;
        private String give;
        private int byTages;

        public String getId() {
            return id;
        }

        public String getMoney() {
            return money;
        }

        public String getGive() {
            return give;
        }

        public int getByTages() {
            return byTages;
        }
    }
}
