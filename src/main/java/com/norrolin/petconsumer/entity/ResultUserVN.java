package com.norrolin.petconsumer.entity;

import com.norrolin.petconsumer.componets.request.JsonInfo;

/** The resultUserVN object of the Rx replies: the outcome of a user action. */
public class ResultUserVN {
    private JsonInfo result;

    public JsonInfo getResult() {
        return result;
    }
}
