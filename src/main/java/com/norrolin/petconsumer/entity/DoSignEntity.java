/*
 * Wraps one ResultUserVN reached through getResultUserVN, with its JsonInfo one level deeper.
 */
package com.norrolin.petconsumer.entity;

public class DoSignEntity {
    private ResultUserVN resultUserVN;

    public ResultUserVN getResultUserVN() {
        return resultUserVN;
    }
}
