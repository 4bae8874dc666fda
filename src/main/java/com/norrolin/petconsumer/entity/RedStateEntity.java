/*
 * Wraps one ActivityQrcodeBean whose only field is an int state, which is 0 until filled.
 */
package com.norrolin.petconsumer.entity;

public class RedStateEntity {
    private ActivityQrcodeBean activityQrcode;

    public ActivityQrcodeBean getActivityQrcode() {
        return activityQrcode;
    }

    public static class ActivityQrcodeBean {
        private int state;

        public int getState() {
            return state;
        }
    }
}
