package com.norrolin.petconsumer.entity;

public class AddAddressEntity {
    private ShuttleInfoVNBean shuttleInfoVN;

    public ShuttleInfoVNBean getShuttleInfoVN() {
        return shuttleInfoVN;
    }

    public static class ShuttleInfoVNBean {
        private ResultBean result;
        private String shuttlePhone;

        public ResultBean getResult() {
            return result;
        }

        public String getShuttlePhone() {
            return shuttlePhone;
        }

        public static class ResultBean {
            private int status;

            public int getStatus() {
                return status;
            }
        }
    }
}
