/*
 * Holds the theme, text, link and image of one message template. The five-argument constructor
 * fills them all at once; the empty constructor leaves them all null.
 */
package com.pw.sdk.core.model;

/**
 * 消息模板
 */
public class PwMsgTemplate {

    private String theme;
    private String content;
    private String redirect_url_real;
    /**
     * Set only through the constructor and read only by toString, since it has no getter.
     */
    private String t_state;
    private String url_image;

    public PwMsgTemplate() {
    }

    /**
     * Stores each argument as given, with no null checks, so any getter may return null.
     */
    public PwMsgTemplate(String theme, String content, String redirect_url_real, String t_state, String url_image) {
        this.theme = theme;
        this.content = content;
        this.redirect_url_real = redirect_url_real;
        this.t_state = t_state;
        this.url_image = url_image;
    }

    public String getTheme() {
        return theme;
    }

    public String getContent() {
        return content;
    }

    public String getRedirect_url_real() {
        return redirect_url_real;
    }

    public String getUrl_image() {
        return url_image;
    }

    @Override
    public String toString() {
        return "PwMsgTemplate{" +
                "theme=" + theme +
                ", content=" + content +
                ", redirect_url_real=" + redirect_url_real +
                ", t_state=" + t_state +
                ", url_image=" + url_image +
                '}';
    }
}
