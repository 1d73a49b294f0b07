/*
 * Holds the request for verifying a third-party login token: the third-party user id, its
 * id_token, a platform type, an app code and a region prefix, with plain getters and setters over
 * the same public fields. toString hides the token value.
 */
package com.pw.app.ipcpro.model.server.http.account;

import android.text.TextUtils;

import com.pw.sdk.core.model.account.PwAccountNativeThirdType;

import java.io.Serializable;

public class ModThirdVerifyTokenReq implements Serializable {

    // ------- Params, Per request ------------------------

    /**
     * 第三方用户的编号
     */
    public String user_id;
    /**
     * 用户的 id_token
     */
    public String id_token;

    /**
     * platform_type is a plain int tagged with PwAccountNativeThirdType, so its allowed values
     * come from that annotation's definition.
     */
    @PwAccountNativeThirdType
    public int platform_type;

    /**
     * 应用 code
     */
    public int app_code;

    /**
     * 国家区域
     */
    public String user_prefix = "";

    public int getApp_code() {
        return app_code;
    }

    public String getId_token() {
        return id_token;
    }

    public int getPlatform_type() {
        return platform_type;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUser_prefix() {
        return user_prefix;
    }

    public void setApp_code(int app_code) {
        this.app_code = app_code;
    }

    public void setId_token(String id_token) {
        this.id_token = id_token;
    }

    public void setPlatform_type(int platform_type) {
        this.platform_type = platform_type;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }


    /**
     * Passing null here replaces the "" default, so user_prefix can end up null.
     */
    public void setUser_prefix(String user_prefix) {
        this.user_prefix = user_prefix;
    }



    @Override
    public String toString() {
        // Prints "is null" for a null or empty id_token and "not null" otherwise, so the token
        // text never appears in this string.
        return "ModVerifyThirdTokenReq{" +
                "user_id='" + user_id + '\'' +
                ", id_token='" + (TextUtils.isEmpty(id_token) ? "is null" : "not null") + '\'' +
                ", platform_type=" + platform_type +
                ", app_code='" + app_code + '\'' +
                ", user_prefix='" + user_prefix + '\'' +
                '}';
    }
}
