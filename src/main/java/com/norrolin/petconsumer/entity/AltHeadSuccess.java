/*
 * Gson reply to changing the head image, with the status result and the new "headImg" URL nested
 * under "userLoginVO".
 */
package com.norrolin.petconsumer.entity;

import com.norrolin.petconsumer.componets.request.JsonInfo;

public class AltHeadSuccess {
    private UserLoginVOBean userLoginVO;

    public UserLoginVOBean getUserLoginVO() {
        return userLoginVO;
    }

    public static class UserLoginVOBean {
        private JsonInfo result;
        private String headImg;

        public JsonInfo getResult() {
            return result;
        }

        public String getHeadImg() {
            return headImg;
        }
    }
}
