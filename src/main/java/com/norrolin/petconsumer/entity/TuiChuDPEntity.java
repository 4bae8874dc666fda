/*
 * Wraps a single ResultUserVN value, exposed only through its getter.
 */
package com.norrolin.petconsumer.entity;

public class TuiChuDPEntity {
    private ResultUserVN resultUserVN;

    public ResultUserVN getResultUserVN() {
        return resultUserVN;
    }
}
