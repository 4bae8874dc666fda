/*
 * Gson reply to adding to the cart, holding only a "resultUserVN" object.
 */
package com.norrolin.petconsumer.entity;

public class AddShopCarEntity {
    private ResultUserVN resultUserVN;

    public ResultUserVN getResultUserVN() {
        return resultUserVN;
    }
}
