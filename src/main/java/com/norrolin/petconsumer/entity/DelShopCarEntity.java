/*
 * Gson reply to deleting from the cart, holding only a "resultUserVN" object.
 */
package com.norrolin.petconsumer.entity;

public class DelShopCarEntity {
    private ResultUserVN resultUserVN;

    public ResultUserVN getResultUserVN() {
        return resultUserVN;
    }
}
