/*
 * Holds a token refresh result, new tokens with an expiry plus a business code, which isCodeOk and
 * isDataValidity check separately.
 */
package com.pw.app.ipcpro.model.server.http.account;

import android.text.TextUtils;

import java.io.Serializable;

public class ModOneTapRefreshTokenResp implements Serializable {
    public String access_token;
    public long expires_in;
    public String refresh_token;
    public int code; // 业务成功或失败


    /**
     * Only code 0 is success; any other value, negative ones included, gives false.
     */
    public boolean isCodeOk() {
        return code == 0;
    }


    @Override
    public String toString() {
        return "ModOneTapRefreshTokenResp{" +
                "access_token='" + access_token + '\'' +
                ", expires_in=" + expires_in +
                ", refresh_token='" + refresh_token + '\'' +
                ", code='" + code + '\'' +
                '}';
    }


    /**
     * Checks the payload alone and ignores code, so a caller that needs both must also call
     * isCodeOk; expires_in 0 gives false even when both tokens are present.
     */
    public boolean isDataValidity() {
        return (expires_in > 0) && !TextUtils.isEmpty(access_token) && !TextUtils.isEmpty(refresh_token);
    }
}
