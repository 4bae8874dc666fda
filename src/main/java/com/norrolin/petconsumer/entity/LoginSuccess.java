package com.norrolin.petconsumer.entity;

public class LoginSuccess {
    private ResultBean result;
    private String userId;
    private String phone;
    private String nickName;
    private String headImg;
    private String address;
    private String token;
    private String petName;
    private String payPass;

    public ResultBean getResult() {
        return result;
    }

    public String getUserId() {
        return userId;
    }

    public String getPhone() {
        return phone;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getAddress() {
        return address;
    }

    public String getToken() {
        return token;
    }

    public String getPetName() {
        return petName;
    }

    public String getPayPass() {
        return payPass;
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
