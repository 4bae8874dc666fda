/*
 * Wraps one ShuttleInfoVNBean holding a nick name, an address and a shuttle phone as strings.
 * getShuttleInfoVN() is null until filled, so reading through it needs a null check first.
 */
package com.norrolin.petconsumer.entity;

public class ShuttleMsgEntity {
    private ShuttleInfoVNBean shuttleInfoVN;

    public ShuttleInfoVNBean getShuttleInfoVN() {
        return shuttleInfoVN;
    }

    public static class ShuttleInfoVNBean {
        private String nickName;
        private String address;
        private String shuttlePhone;

        public String getNickName() {
            return nickName;
        }

        public String getAddress() {
            return address;
        }

        public String getShuttlePhone() {
            return shuttlePhone;
        }
    }
}
