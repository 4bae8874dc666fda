/*
 * Pairs two nested holders: UserLoginVOBean carries a JsonInfo result, and UserBean carries the
 * nick name and pet name. Callers reach the status through getUserLoginVO().getResult() and the
 * names through getUser(). Either outer getter returns null until the field is filled.
 */
package com.norrolin.petconsumer.entity;

import com.norrolin.petconsumer.componets.request.JsonInfo;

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
        private JsonInfo result;

        public JsonInfo getResult() {
            return result;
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
