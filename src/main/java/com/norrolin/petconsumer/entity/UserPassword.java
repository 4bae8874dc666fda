/*
 * Holds one String field, named string, readable only through getString.
 */
package com.norrolin.petconsumer.entity;

public class UserPassword {
    private String string;

    public String getString() {
        return string;
    }
}
