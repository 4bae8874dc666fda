/*
 * Wraps one ResultUserVN, like DoSignEntity and LogoutEntity.
 */
package com.norrolin.petconsumer.entity;

public class RemoveCollect {
    private ResultUserVN resultUserVN;

    public ResultUserVN getResultUserVN() {
        return resultUserVN;
    }
}
