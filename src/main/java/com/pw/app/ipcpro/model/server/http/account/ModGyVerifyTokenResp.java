/*
 * Holds the result of a Gy token verification: access and refresh tokens, an expiry, a phone
 * number and a client id, which isDataValidity checks together.
 */
package com.pw.app.ipcpro.model.server.http.account;

import android.text.TextUtils;

import java.io.Serializable;

public class ModGyVerifyTokenResp implements Serializable {
    public String access_token;
    public long expires_in;
    public String refresh_token;
    public String phone_number;

    public String clientId;


    /**
     * True only when expires_in is above 0 and all four strings are non-empty; expires_in 3600
     * with an empty phone_number still gives false.
     */
    public boolean isDataValidity() {
        return (expires_in > 0) && !TextUtils.isEmpty(access_token) && !TextUtils.isEmpty(refresh_token) && !TextUtils.isEmpty(phone_number) && !TextUtils.isEmpty(clientId);
    }

    @Override
    public String toString() {
        return "ModGyVerifyTokenResp{" +
                "access_token='" + access_token + '\'' +
                ", expires_in=" + expires_in +
                ", refresh_token='" + refresh_token + '\'' +
                ", phone_number='" + phone_number + '\'' +
                ", clientId='" + clientId + '\'' +
                '}';
    }
}
