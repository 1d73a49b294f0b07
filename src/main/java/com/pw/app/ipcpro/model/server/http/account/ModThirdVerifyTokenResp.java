/*
 * Public userId is its only state. The class is Serializable, and toString prints the id in
 * quotes.
 */
package com.pw.app.ipcpro.model.server.http.account;

import java.io.Serializable;

/**
 * The account server's answer to a third-party token check: the user id the token belongs to.
 */
public class ModThirdVerifyTokenResp implements Serializable {
    public String userId;

    @Override
    public String toString() {
        return "ModThirdVerifyTokenResp{" +
                "userId='" + userId + '\'' +
                '}';
    }
}
