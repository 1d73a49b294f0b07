/*
 * Holds a title bar code; only the exact strings 0 and 1 are valid.
 */
package com.pw.sdk.core.web.ability.js.in;

/**
 * code "0" 显示标题栏，"1" 隐藏
 */
public class PwJsParamSetTitleBarVisible implements ItrJsParam {

    private String code;

    public PwJsParamSetTitleBarVisible() {
    }

    public String getCode() {
        return code;
    }

    @Override
    public boolean isValid() {
        // Calling equals on the literal keeps a null code from throwing; a value with spaces or
        // leading zeros, such as 01, fails.
        return "0".equals(code) || "1".equals(code);
    }

    @Override
    public String toString() {
        return "PwJsParamSetTitleBarVisible{" +
                "code=" + code +
                '}';
    }
}
