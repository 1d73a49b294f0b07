package com.pw.sdk.core.web.ability.js.in;

/**
 * A parameter object a web page passes through the js bridge.
 */
public interface ItrJsParam {
    /**
     * True when the page sent what the call needs.
     */
    boolean isValid();
}
