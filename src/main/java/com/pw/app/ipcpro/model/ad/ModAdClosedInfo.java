/*
 * Records, for one ad slot id, when the user closed that slot's ad (in milliseconds) and how many
 * minutes must pass before it may show again. Gson uses the field names as keys. The defaults are
 * slot 0, a close time of 0 and an interval of 1440 minutes.
 */
package com.pw.app.ipcpro.model.ad;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ModAdClosedInfo implements Serializable {
    // 对应广告组id, 见 AdGid
    @SerializedName("gid")
    public int gid = 0;
    // 关闭时间, 毫秒
    @SerializedName("closeTime")
    public long closeTime = 0;
    // 间隔时间, 分钟
    @SerializedName("intervalMinute")
    public long intervalMinute = 1440;

    public ModAdClosedInfo() {
    }

    /**
     * Overwrites all three fields from closedInfo; a null argument throws NullPointerException.
     */
    public void setAdClosedInfo(ModAdClosedInfo closedInfo) {
        this.gid = closedInfo.gid;
        this.closeTime = closedInfo.closeTime;
        this.intervalMinute = closedInfo.intervalMinute;
    }

    @Override
    public String toString() {
        return "ModAdClosedInfo{" +
                "gid='" + gid + '\'' +
                ", intervalMinute=" + intervalMinute +
                ", closeTime=" + closeTime +
                '}';
    }

    /**
     * Takes its arguments as gid, interval, then close time, which is not the order the fields are
     * declared in.
     */
    public ModAdClosedInfo(int gid, long intervalMinute, long closeTime) {
        this.gid = gid;
        this.intervalMinute = intervalMinute;
        this.closeTime = closeTime;
    }
}
