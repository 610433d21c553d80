/*
 * Holds one album from the search response. The constructor copies nine string fields out of the
 * JSON object, and the getters return them unchanged.
 */
package com.example.anfusouapp.Model;

import org.json.JSONObject;

/** One album as the search service sends it. */
public class Textsearch {
    private String thumb;
    private String title;
    private String author;
    private String imgs;
    private String updatetime;
    private String alburl;
    private String qq;
    private String wechat;
    private String qrcode;

    /**
     * optString gives an empty string for a missing key, and non-string values arrive as their
     * text. For example, an image count of 36 becomes "36".
     */
    public Textsearch(JSONObject album) {
        thumb = album.optString("thumb");
        title = album.optString("title");
        author = album.optString("author");
        imgs = album.optString("imgs");
        updatetime = album.optString("updatetime");
        alburl = album.optString("alburl");
        qq = album.optString("qq");
        wechat = album.optString("wechat");
        // An album sent with no QR url keeps null.
        qrcode = album.optString("qrcode", null);
    }

    public String getThumb() {
        return thumb;
    }

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    public String getImgs() {
        return imgs;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public String getAlburl() {
        return alburl;
    }

    public String getQq() {
        return qq;
    }

    public String getWechat() {
        return wechat;
    }

    public String getQrcode() {
        return qrcode;
    }
}
