/*
 * Holds the request fields for verifying a Gy token: client id, app code and Gy app id, then the
 * per-request Gy user id and token, plus a region prefix that defaults to "".
 */
package com.pw.app.ipcpro.model.server.http.account;

import java.io.Serializable;

public class ModGyVerifyTokenReq implements Serializable {

    public String client_id;
    public int app_code;
    public String gy_appid;


    // ------- Params, Per request ------------------------

    /**
     * gy user id
     */
    public String gy_uid;

    /**
     * gy token
     */
    public String gy_token;


    // ------- NO Params, Per request ------------------------

    /**
     * region ${countryCode}
     */
    public String user_prefix = "";


    /**
     * toString prints gy_token in full and puts the int app_code in quotes.
     */
    @Override
    public String toString() {
        return "ModGyVerifyTokenReq{" +
                "client_id='" + client_id + '\'' +
                ", app_code='" + app_code + '\'' +
                ", gy_appid='" + gy_appid + '\'' +
                ", gy_uid='" + gy_uid + '\'' +
                ", gy_token='" + gy_token + '\'' +
                ", user_prefix='" + user_prefix + '\'' +
                '}';
    }
}
