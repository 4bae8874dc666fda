package com.norrolin.petconsumer.entity;

public class EditUserMessage {
    private UserLoginVOBean userLoginVO;
    private UserBean user;

    public UserLoginVOBean getUserLoginVO() {
        return userLoginVO;
    }

    public UserBean getUser() {
        return user;
    }

    public static class UserLoginVOBean {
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

    public static class UserBean {
        private String nickName;
        private String petName;

        public String getNickName() {
            return nickName;
        }

        public String getPetName() {
            return petName;
        }
    }
}
