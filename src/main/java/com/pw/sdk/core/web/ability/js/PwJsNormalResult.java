/*
 * Carries a result code and a message for a page. success starts at 0 and msg at null, so a fresh
 * object reads as a success with no message until it is set.
 */
package com.pw.sdk.core.web.ability.js;

/**
 * 返回给网页的通用结果：success 0 成功，其它失败
 */
public class PwJsNormalResult {

    private int success;
    private String msg;

    public PwJsNormalResult() {
    }

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "PwJsNormalResult{" +
                "success=" + success +
                ", msg=" + msg +
                '}';
    }
}
