package com.norrolin.petconsumer.entity;

public class ProductOrderSuccess {
    private ResultBean result;
    private String orderId;
    private double payMoney;

    public ResultBean getResult() {
        return result;
    }

    public String getOrderId() {
        return orderId;
    }

    public double getPayMoney() {
        return payMoney;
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
