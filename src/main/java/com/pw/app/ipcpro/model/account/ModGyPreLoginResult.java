/*
 * A plain data holder for a one-tap pre-login check: whether the conditions are met, the current
 * operator, and the privacy-agreement text and link to show.
 */
package com.pw.app.ipcpro.model.account;

public class ModGyPreLoginResult {
    public String privacyText;   // 隐私协议文字
    public String privacyUrl;    // 隐私协议链接
    public String operator;      // 当前获取的运营商类型
    public boolean isValid;      // 是否满足一键登录条件

    public ModGyPreLoginResult() {
    }

    /**
     * The argument order (isValid first) differs from the field order, so take care when passing
     * positional arguments.
     */
    public ModGyPreLoginResult(boolean isValid, String privacyText, String privacyUrl, String operator) {
        this.isValid = isValid;
        this.privacyText = privacyText;
        this.privacyUrl = privacyUrl;
        this.operator = operator;
    }

    @Override
    public String toString() {
        return "ModGyPreLoginResult{" +
                "privacyText='" + privacyText + '\'' +
                ", privacyUrl='" + privacyUrl + '\'' +
                ", operator='" + operator + '\'' +
                ", isValid=" + isValid +
                '}';
    }
}
