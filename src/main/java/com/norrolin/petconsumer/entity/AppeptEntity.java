/*
 * Gson reply whose "activityImg" object holds one image URL in "img".
 */
package com.norrolin.petconsumer.entity;

public class AppeptEntity {
    private ActivityImgBean activityImg;

    public ActivityImgBean getActivityImg() {
        return activityImg;
    }

    public static class ActivityImgBean {
        private String img;

        public String getImg() {
            return img;
        }
    }
}
