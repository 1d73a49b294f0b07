/*
 * Carries an image URL and a redirect URL for a web notification, bound by Gson to image_url and
 * redirect_url. The two-argument constructor builds one in code, and the no-arg one leaves both
 * fields null for Gson to fill.
 */
package com.pw.app.ipcpro.model.push;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WebNotiMsgInfo implements Serializable {

    /**
     * Stores both values as given, with no check, so either one may be null.
     */
    public WebNotiMsgInfo(String imageUrl, String redirectUrl) {
        this.imageUrl = imageUrl;
        this.redirectUrl = redirectUrl;
    }

    public WebNotiMsgInfo() {
    }

    @SerializedName("image_url")
    private String imageUrl;

    @SerializedName("redirect_url")
    private String redirectUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    @Override
    public String toString() {
        return "WebNotiMsgInfo{" +
                "imageUrl='" + imageUrl + '\'' +
                ", redirectUrl='" + redirectUrl + '\'' +
                '}';
    }
}
