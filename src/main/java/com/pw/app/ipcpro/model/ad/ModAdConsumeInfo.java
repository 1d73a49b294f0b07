/*
 * Tracks how many times one ad, keyed by aid, has been shown in total and on the current day. It
 * also keeps the timestamp that marks which day the daily count belongs to. Gson maps the public
 * fields under the names given, and clone makes an independent copy of the counters.
 */
package com.pw.app.ipcpro.model.ad;

import app.date.DateUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import logging.Logger;

public class ModAdConsumeInfo implements Serializable, Cloneable {
    // 广告ID
    @SerializedName("aid")
    public String aid;

    // 总已展示次数
    @SerializedName("usedCount")
    public int usedCount;

    // 当日已展示次数
    @SerializedName("dailyUsedCount")
    public int dailyUsedCount;

    // 缓存的当日时间戳
    @SerializedName("dailyTimestamp")
    public long dailyTimestamp;

    public ModAdConsumeInfo() {
    }

    /**
     * Overwrites all four fields from consumeInfo; a null argument throws NullPointerException.
     */
    public void setAdConsumeInfo(ModAdConsumeInfo consumeInfo) {
        this.aid = consumeInfo.aid;
        this.usedCount = consumeInfo.usedCount;
        this.dailyUsedCount = consumeInfo.dailyUsedCount;
        this.dailyTimestamp = consumeInfo.dailyTimestamp;
    }

    @Override
    public String toString() {
        // Prints the day timestamp both as raw milliseconds and in the format
        // DateUtils.formatDateTimeMillis gives.
        return "ModAdConsumeInfo{" +
                "aid='" + aid + '\'' +
                ", usedCount=" + usedCount +
                ", dayTimestamp=" + dailyTimestamp +
                " " + DateUtils.formatDateTimeMillis(dailyTimestamp) +
                ", dailyUsedCount=" + dailyUsedCount +
                '}';
    }

    /**
     * Leaves dailyUsedCount and dailyTimestamp at 0.
     */
    public ModAdConsumeInfo(String aid, int usedCount) {
        this.aid = aid;
        this.usedCount = usedCount;
    }

    /* 实现Clone接口的ModAdConsumeInfo */
    @Override
    public ModAdConsumeInfo clone() {
        ModAdConsumeInfo ret = null;
        try {
            // All the fields are a String or primitives, so the shallow copy already holds its own
            // counters that can change without affecting the original.
            ret = (ModAdConsumeInfo) super.clone();
        } catch (Exception e) {
            Logger.error("ModAdConsumeInfo [AdBannerTag]isAdIntervalEnable - Exception: " + e);
        }

        // Runs only if super.clone produced nothing, and copies the same four fields by hand.
        if (ret == null) {
            // 备用手动赋值
            ret = new ModAdConsumeInfo();
            ret.aid = this.aid;
            ret.usedCount = this.usedCount;
            ret.dailyUsedCount = this.dailyUsedCount;
            ret.dailyTimestamp = this.dailyTimestamp;
        }
        return ret;
    }
}
