/*
 * Holds a token refresh request made of a client id, an app code and the refresh token to
 * exchange.
 */
package com.pw.app.ipcpro.model.server.http.account;

import java.io.Serializable;

public class ModOneTapRefreshTokenReq implements Serializable {

    public String client_id;

    public int app_code;

    public String refresh_token;


    /**
     * app_code is printed in quotes although it is an int.
     */
    @Override
    public String toString() {
        return "ModOneTapRefreshTokenReq{" +
                "client_id='" + client_id + '\'' +
                ", app_code='" + app_code + '\'' +
                ", refresh_token='" + refresh_token + '\'' +
                '}';
    }
}
