/*
 * Wraps one string value in the field named string, readable only through its getter.
 */
package com.norrolin.petconsumer.entity;

public class DoAccept {
    private String string;

    public String getString() {
        return string;
    }
}
