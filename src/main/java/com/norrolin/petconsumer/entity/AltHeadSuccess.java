package com.norrolin.petconsumer.entity;

public class AltHeadSuccess {
    private UserLoginVOBean userLoginVO;

    public UserLoginVOBean getUserLoginVO() {
        return userLoginVO;
    }

    public static class UserLoginVOBean {
        private ResultBean result;
        private String headImg;

        public ResultBean getResult() {
            return result;
        }

        public String getHeadImg() {
            return headImg;
        }

        public static class ResultBean {
            private int status;

            public int getStatus() {
                return status;
            }
        }
    }
}
