/*
 * Wraps one UserSinBean with a sinTime string and three int fields, firstState, secState and
 * thirdState, each 0 until filled. Callers go through getUserSin(), which may be null.
 */
package com.norrolin.petconsumer.entity;

public class SignEntity {
    private UserSinBean userSin;

    public UserSinBean getUserSin() {
        return userSin;
    }

    public static class UserSinBean {
        private String sinTime;
        private int firstState;
        private int secState;
        private int thirdState;

        public String getSinTime() {
            return sinTime;
        }

        public int getFirstState() {
            return firstState;
        }

        public int getSecState() {
            return secState;
        }

        public int getThirdState() {
            return thirdState;
        }
    }
}
