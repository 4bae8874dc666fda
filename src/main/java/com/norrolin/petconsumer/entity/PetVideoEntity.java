/*
 * Serializable video record: a title, the owner and pet names, a pet number, a long uploadTime,
 * and strings for the video image, the video address and the share address. Every field is
 * read-only here, and uploadTime stays 0 when not filled.
 */
package com.norrolin.petconsumer.entity;

import java.io.Serializable;

public class PetVideoEntity implements Serializable {
    private String title;
    private String ownerName;
    private String petName;
    private String petNo;
    private long uploadTime;
    private String videoImg;
    private String videoUrl;
    private String shareUrl;

    public String getTitle() {
        return title;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getPetName() {
        return petName;
    }

    public String getPetNo() {
        return petNo;
    }

    public long getUploadTime() {
        return uploadTime;
    }

    public String getVideoImg() {
        return videoImg;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }
}
