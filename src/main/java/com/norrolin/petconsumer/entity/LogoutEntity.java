package com.norrolin.petconsumer.entity;

public class LogoutEntity {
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

            public int getStatus() {
                return status;
            }
        }
    }
}
