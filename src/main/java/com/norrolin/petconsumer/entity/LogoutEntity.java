/*
 * Wraps one ResultUserVN, the same shape as DoSignEntity and RemoveCollect.
 */
package com.norrolin.petconsumer.entity;

public class LogoutEntity {
    private ResultUserVN resultUserVN;

    public ResultUserVN getResultUserVN() {
        return resultUserVN;
    }
}
