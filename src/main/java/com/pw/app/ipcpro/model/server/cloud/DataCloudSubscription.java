/*
 * Wraps one cloud subscription reply as two parts mapped by Gson: the user's plan under UserPlan
 * and the device's cloud record under DevCloud. A part is null when its key is absent, so callers
 * check each getter before use.
 */
package com.pw.app.ipcpro.model.server.cloud;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DataCloudSubscription implements Serializable {

    @SerializedName("UserPlan")
    private DataCloudUserPlan UserPlan;
    @SerializedName("DevCloud")
    private DataCloudPlanDevice DevCloud;

    public DataCloudPlanDevice getDevCloud() {
        return DevCloud;
    }

    public DataCloudUserPlan getUserPlan() {
        return UserPlan;
    }

    public void setDevCloud(DataCloudPlanDevice uc) {
        this.DevCloud = uc;
    }

    public void setUserPlan(DataCloudUserPlan up) {
        this.UserPlan = up;
    }

    @Override
    public String toString() {
        return "DataCloudSubscription{" +
                "UserPlan=" + UserPlan +
                ", DevCloud=" + DevCloud +
                '}';
    }
}
