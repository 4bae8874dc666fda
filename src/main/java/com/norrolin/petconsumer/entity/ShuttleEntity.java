/*
 * Wraps one ShuttleJuLiVNBean holding a log id, a money amount, addresss and phones, all strings.
 * The spellings addresss and phones are the actual field and getter names, so callers must use
 * them as written.
 */
package com.norrolin.petconsumer.entity;

public class ShuttleEntity {
    private ShuttleJuLiVNBean shuttleJuLiVN;

    public ShuttleJuLiVNBean getShuttleJuLiVN() {
        return shuttleJuLiVN;
    }

    public static class ShuttleJuLiVNBean {
        private String shuttleLogId;
        private String money;
        private String addresss;
        private String phones;

        public String getShuttleLogId() {
            return shuttleLogId;
        }

        public String getMoney() {
            return money;
        }

        public String getAddresss() {
            return addresss;
        }

        public String getPhones() {
            return phones;
        }
    }
}
