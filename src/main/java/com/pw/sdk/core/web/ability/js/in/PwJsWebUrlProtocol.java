package com.pw.sdk.core.web.ability.js.in;

public class PwJsWebUrlProtocol implements ItrJsParam {

    private String title;
    private String webUrl;
    private String from;

    public PwJsWebUrlProtocol() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    @Override
    public boolean isValid() {
        return !android.text.TextUtils.isEmpty(webUrl);
    }

    @Override
    public String toString() {
        return "PwJsWebUrlProtocol{" +
                "title=" + title +
                ", webUrl=" + webUrl +
                ", from=" + from +
                '}';
    }
}
