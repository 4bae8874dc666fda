package com.norrolin.petconsumer.entity;

public class OrderEntity {
    private ResultUserVNBean resultUserVN;
    private OrderBean order;

    public ResultUserVNBean getResultUserVN() {
        return resultUserVN;
    }

    public OrderBean getOrder() {
        return order;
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

    public static class OrderBean {
        private String orderStateId;

        public String getOrderStateId() {
            return orderStateId;
        }
    }
}
