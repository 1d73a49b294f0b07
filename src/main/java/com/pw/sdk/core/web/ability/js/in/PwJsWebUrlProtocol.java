/*
 * Holds a web url with an optional title and from value; only the url decides validity.
 */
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

    public String getWebUrl() {
        return webUrl;
    }

    public String getFrom() {
        return from;
    }

    @Override
    public boolean isValid() {
        // A null or empty webUrl fails; title and from may be null, so readers must allow for
        // that.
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
