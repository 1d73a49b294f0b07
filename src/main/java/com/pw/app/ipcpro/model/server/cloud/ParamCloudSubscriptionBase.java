/*
 * Gson writes it with the SerializedName keys user_name and user_id. The class has setters only
 * and no getters.
 */
package com.pw.app.ipcpro.model.server.cloud;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the cloud subscription query: the account it is asked for.
 */
public class ParamCloudSubscriptionBase {
    @SerializedName("user_name")
    private String userName;
    @SerializedName("user_id")
    private int userId;

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
