package com.norrolin.petconsumer.entity;

public class AddShopCarEntity {
    private ResultUserVNBean resultUserVN;

    public ResultUserVNBean getResultUserVN() {
        return resultUserVN;
    }

    public static class ResultUserVNBean {
        private ResultBean result;

        public ResultBean getResult() {
            return result;
        }

        public static class ResultBean {
            private int status;
            private String msg;

            public int getStatus() {
                return status;
            }

            public String getMsg() {
                return msg;
            }
        }
    }
}
