/*
 * Gson reply to a collect request, holding only a "resultUserVN" object.
 */
package com.norrolin.petconsumer.entity;

public class CollectionEntity {
    private ResultUserVN resultUserVN;

    public ResultUserVN getResultUserVN() {
        return resultUserVN;
    }
}
