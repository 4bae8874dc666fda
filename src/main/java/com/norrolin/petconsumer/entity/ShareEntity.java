/*
 * Holds title, content, qrCode and link strings, all read-only and null until filled.
 */
package com.norrolin.petconsumer.entity;

public class ShareEntity {
    private String title;
    private String content;
    private String qrCode;
    private String link;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getQrCode() {
        return qrCode;
    }

    public String getLink() {
        return link;
    }
}
