package com.norrolin.petconsumer.entity;

public class CollectionEntity {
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
            private String msg;

            public String getMsg() {
                return msg;
            }
        }
    }
}
