/*
 * Read-only holder pairing a JsonInfo result with three strings: a version number, release text
 * and an update address. There are no setters, so each field stays null until filled by reflection
 * or deserialization.
 */
package com.norrolin.petconsumer.entity;

import com.norrolin.petconsumer.componets.request.JsonInfo;

public class GetVersionEntity {
    private JsonInfo result;
    private String versionNo;
    private String content;
    private String updateUrl;

    public JsonInfo getResult() {
        return result;
    }

    public String getVersionNo() {
        return versionNo;
    }

    public String getContent() {
        return content;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }
}
