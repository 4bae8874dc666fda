package com.norrolin.petconsumer.entity;

public class Payentity {
    private String ali;
    private WeixinBean weixin;

    public String getAli() {
        return ali;
    }

    public WeixinBean getWeixin() {
        return weixin;
    }

    public static class WeixinBean {
        private String appid;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        private String timestamp;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
