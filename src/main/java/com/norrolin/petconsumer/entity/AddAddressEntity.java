/*
 * Gson reply to an address or shuttle request: a status result plus the shuttle phone number,
 * nested under "shuttleInfoVN".
 */
package com.norrolin.petconsumer.entity;

import com.norrolin.petconsumer.componets.request.JsonInfo;

public class AddAddressEntity {
    private ShuttleInfoVNBean shuttleInfoVN;

    public ShuttleInfoVNBean getShuttleInfoVN() {
        return shuttleInfoVN;
    }

    public static class ShuttleInfoVNBean {
        /**
         * Gson reads a nested object with status and message into this field.
         */
        private JsonInfo result;
        private String shuttlePhone;

        public JsonInfo getResult() {
            return result;
        }

        public String getShuttlePhone() {
            return shuttlePhone;
        }
    }
}
