/*
 * Shop page data: name, logo, address and phone strings, a PromotionBean with one content string,
 * and two lists. The commodities list reuses PtProductEntity.ModelAndViewVNBean.VnBean, and the
 * redPackets list reuses RedPacketEntity. Changes to either of those classes therefore also change
 * what this class holds. Both lists are returned as held and may be null.
 */
package com.norrolin.petconsumer.entity;

import java.util.List;

public class StoreDetailEntity {
    private String shopName;
    private String shopLogo;
    private String shopAddress;
    private String shopPhone;
    private PromotionBean promotion;
    private List<PtProductEntity.ModelAndViewVNBean.VnBean> commodities;
    private List<RedPacketEntity> redPackets;

    public String getShopName() {
        return shopName;
    }

    public String getShopLogo() {
        return shopLogo;
    }

    public String getShopAddress() {
        return shopAddress;
    }

    public String getShopPhone() {
        return shopPhone;
    }

    public PromotionBean getPromotion() {
        return promotion;
    }

    public List<PtProductEntity.ModelAndViewVNBean.VnBean> getCommodities() {
        return commodities;
    }

    public List<RedPacketEntity> getRedPackets() {
        return redPackets;
    }

    public static class PromotionBean {
        private String content;

        public String getContent() {
            return content;
        }
    }
}
