/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize): a video to share, by its URL, with its
 * title, thumbnail URL and description. No share is sent here (see ShareAction), so none of it is
 * kept.
 */
package com.umeng.socialize.media;

public class UMVideo {

    public UMVideo(String url) {
    }

    public void setTitle(String title) {
    }

    public void setThumb(String thumbUrl) {
    }

    public void setDescription(String description) {
    }
}
