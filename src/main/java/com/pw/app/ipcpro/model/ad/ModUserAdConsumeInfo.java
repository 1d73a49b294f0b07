/*
 * Keeps one user's close records per slot and show counters per ad, which Gson serializes under
 * the names given. Each lookup creates an empty list when its list is null and returns null on
 * that call. The two update methods depend on this: they look up first, so the list already exists
 * when they add to it. isAdIntervalEnable reads the close record to decide whether a slot may show
 * its ad again.
 */
package com.pw.app.ipcpro.model.ad;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import logging.Logger;

public class ModUserAdConsumeInfo implements Serializable {
    static final String TAG = "ModUserAdConsumeInfo";

    @SerializedName("adClosedTimeList")
    List<ModAdClosedInfo> adClosedTimeList;

    @SerializedName("adConsumeInfoList")
    List<ModAdConsumeInfo> adConsumeInfoList;

    public ModAdClosedInfo getAdClosedInfo(int gid) {
        if (adClosedTimeList == null) {
            adClosedTimeList = new ArrayList<>();
            return null;
        }

        // Slot ids below Top (1), such as None (0), never have a record; the list is still created
        // before this check.
        if (gid < AdGid.Top) return null;

        for (ModAdClosedInfo closedInfo : adClosedTimeList) {
            if (closedInfo != null && closedInfo.gid == gid) {
                return closedInfo;
            }
        }

        return null;
    }

    public ModAdConsumeInfo getAdConsumeInfo(String aid) {
        if (adConsumeInfoList == null) {
            adConsumeInfoList = new ArrayList<>();
            return null;
        }

        // A null or empty aid never matches any entry.
        if (TextUtils.isEmpty(aid)) return null;

        for (ModAdConsumeInfo consumeInfo : adConsumeInfoList) {
            if (consumeInfo != null && TextUtils.equals(consumeInfo.aid, aid)) {
                return consumeInfo;
            }
        }

        return null;
    }

    public boolean isAdIntervalEnable(int gid) {
        ModAdClosedInfo closedInfo = getAdClosedInfo(gid);
        Logger.info("ModUserAdConsumeInfo [AdBannerTag]isAdIntervalEnable - gid: " + gid + "\n, closedInfo: " + closedInfo);

        // Having no record, or a close time of 0, means the slot was never closed, so its ad may
        // show.
        if (null == closedInfo) {
            return true;
        } else if (closedInfo.closeTime == 0) {
            return true;
        }

        // Replaces a zero or negative interval with 1440 minutes in the stored record itself, not
        // in a local copy.
        if (closedInfo.intervalMinute <= 0) {
            closedInfo.intervalMinute = 1440;
        }

        // For example, closeTime 1,000,000 and intervalMinute 30 give 1,000,000 + 30 × 60,000 =
        // 2,800,000. Before that millisecond the method returns false, and from then on it returns
        // true.
        long closeIntervalTime = closedInfo.closeTime + closedInfo.intervalMinute * 60 * 1000;
        if (System.currentTimeMillis() < closeIntervalTime) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "ModUserAdConsumeInfo{" +
                "adClosedTimeList=" + adClosedTimeList +
                "\n, adConsumeInfoList=" + adConsumeInfoList +
                '}';
    }

    public void updateAdClosedInfo(int gid, long intervalMinute, long closeTime) {
        // Returns before the lookup for ids below 1, so the list may stay null.
        if (gid < AdGid.Top) return;

        ModAdClosedInfo closedInfo = getAdClosedInfo(gid);

        if (closedInfo == null) {
            ModAdClosedInfo newClosedInfo = new ModAdClosedInfo(gid, intervalMinute, closeTime);
            // The list is not null here, because getAdClosedInfo creates it when it finds it null.
            adClosedTimeList.add(newClosedInfo);
        } else {
            // Updates the existing record in place, so a slot keeps at most one record created
            // through this method.
            closedInfo.closeTime = closeTime;
            closedInfo.intervalMinute = intervalMinute;
        }
    }

    public void updateAdConsumeInfo(ModAdConsumeInfo consumeInfo) {
        if (consumeInfo == null) return;

        // An empty aid never matches, so each such call appends another entry.
        ModAdConsumeInfo cacheConsumeInfo = getAdConsumeInfo(consumeInfo.aid);
        if (null == cacheConsumeInfo) {
            cacheConsumeInfo = new ModAdConsumeInfo();
            // Stores a separate copy of the fields, so later changes to the caller's object do not
            // reach the cached entry.
            cacheConsumeInfo.setAdConsumeInfo(consumeInfo);
            adConsumeInfoList.add(cacheConsumeInfo);
        } else {
            cacheConsumeInfo.setAdConsumeInfo(consumeInfo);
        }
    }
}
