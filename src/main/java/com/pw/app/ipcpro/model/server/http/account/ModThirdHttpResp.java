/*
 * Deprecated result of a third-party call, a code with a description, where isSuccess treats code
 * 0 as success.
 */
package com.pw.app.ipcpro.model.server.http.account;

import java.io.Serializable;

@Deprecated
public class ModThirdHttpResp implements Serializable {

    public int code;
    public String description;


    /**
     * Any nonzero code, such as 1 or -1, fails.
     */
    public boolean isSuccess() {
        return code == 0;
    }

    @Override
    public String toString() {
        return "ModThirdHttpResp{" +
                "code=" + code +
                ", description='" + description + '\'' +
                '}';
    }
}
