package com.norrolin.petconsumer.entity;

public class PaySuccseeEntity {
    private ResultUserVNBean resultUserVN;
    private OrderLogBean orderLog;

    public ResultUserVNBean getResultUserVN() {
        return resultUserVN;
    }

    public OrderLogBean getOrderLog() {
        return orderLog;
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

    public static class OrderLogBean {
        private String money;

        public String getMoney() {
            return money;
        }
    }
}
