/*
 * Unchecked exception whose message handleException returns verbatim for display.
 */
package com.norrolin.petconsumer.network;

public class ResultException extends RuntimeException {

    public ResultException(String message) {
        super(message);
    }
}
