/*
 * Models one ad entry: its slot id, enable flags, image, display limits, redirect target and
 * priority. It is Serializable and cloneable. An ad counts as enabled when either the state flag
 * or the test-account flag is set. Both compareTo and compare order ads by priorityLevel from
 * highest to lowest, so sorting puts the most important ad first. Cloning tries Object.clone first
 * and copies fields by hand only if that yields nothing.
 */
package com.pw.app.ipcpro.model.ad;

import com.pw.sdk.android.util.CollectUtil;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Objects;

import logging.Logger;

/**
 * Serves as its own natural order and also as a Comparator, so any ModAd instance can be handed to
 * a sort as the comparator; that instance's own fields play no part in compare.
 */
public class ModAd implements Serializable, Cloneable, Comparable<ModAd>, Comparator<ModAd> {
    // 广告ID
    private String aid;
    // 内容
    private String adDes;
    // 广告位Id,0:无,1:顶部/2:底部/3:设备列表空/4:弹窗,5:首页弹窗
    private int gid = 0;
    // 广告激活状态
    private boolean stateEnable;

    // 关闭状态, 0:可关闭
    private int closeState;
    // 广告图片名
    private String image;
    // 广告图片更新时间
    private long imageUpdate;

    // 广告轮播时间
    private long loopTime = 3;
    // 广告展示时间间隔, 单位分钟
    private long intervalMinute = 1440;
    // 总展示次数
    private int maxCount;
    // 总已展示次数
    private int usedCount;
    // 单日展示次数
    private int dailyMaxCount;
    // 单日已展示次数
    private int dailyUsedCount;

    // 本地图片地址
    private String imagePath;
    // 广告跳转地址
    private String redirect;
    // 优先级, 值越大优先级越高
    private int priorityLevel;

    // 生效开始时间
    @Deprecated
    private long startTime;
    // 生效结束时间
    @Deprecated
    private long endTime;

    // 测试账号是否有效, true 时广告视为激活
    private boolean isAccountTestEnable;

    public String getAdDes() {
        return adDes;
    }

    public String getAid() {
        return aid;
    }

    public int getCloseState() {
        return closeState;
    }

    public int getDailyMaxCount() {
        return dailyMaxCount;
    }

    public int getDailyUsedCount() {
        return dailyUsedCount;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getGid() {
        return gid;
    }

    public String getImage() {
        return image;
    }

    public String getImagePath() {
        return imagePath;
    }

    public long getImageUpdate() {
        return imageUpdate;
    }

    public long getIntervalMinute() {
        return intervalMinute;
    }

    public long getLoopTime() {
        return loopTime;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public int getPriorityLevel() {
        return priorityLevel;
    }

    public String getRedirect() {
        return redirect;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getUsedCount() {
        return usedCount;
    }

    @Override
    public int hashCode() {
        // Hashes only aid, gid, image and imageUpdate, so two ads that differ only in counts,
        // flags or priority get the same hash.
        return Objects.hash(aid, gid, image, imageUpdate);
    }

    public boolean isAccountTestEnable() {
        return isAccountTestEnable;
    }

    public boolean isAdCloseEnable() {
        // A closeState of 0 lets the user close the ad; any other value, such as 1, does not.
        return closeState == 0;
    }

    public boolean isAdEnable() {
        Logger.info("ModAd [AdBannerTag]isAdEnable - stateEnable: " + stateEnable + " isAccountTestEnable: " + isAccountTestEnable);
        // The test-account flag alone enables an ad even when stateEnable is false.
        return stateEnable || isAccountTestEnable;
    }

    public boolean isStateEnable() {
        return stateEnable;
    }

    public void setAccountTestEnable(boolean accountTestEnable) {
        isAccountTestEnable = accountTestEnable;
    }

    public void setAdDes(String adDes) {
        this.adDes = adDes;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public void setCloseState(int closeState) {
        this.closeState = closeState;
    }

    public void setDailyMaxCount(int dailyMaxCount) {
        this.dailyMaxCount = dailyMaxCount;
    }

    public void setDailyUsedCount(int dailyUsedCount) {
        this.dailyUsedCount = dailyUsedCount;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setGid(String gid) {
        // Parses the slot id text with CollectUtil.parseInt and stores the parsed number.
        this.gid = CollectUtil.parseInt(gid);
    }

    public void setGid(int gid) {
        this.gid = gid;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setImageUpdate(long imageUpdate) {
        this.imageUpdate = imageUpdate;
    }

    public void setIntervalMinute(long interval) {
        // A zero or negative interval falls back to 1440 minutes, which is 24 hours. For example,
        // setIntervalMinute(0) stores 1440 and setIntervalMinute(30) stores 30.
        if (interval > 0) {
            this.intervalMinute = interval;
        } else {
            this.intervalMinute = 1440L;
        }
    }

    public void setLoopTime(long loopTime) {
        this.loopTime = loopTime;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setPriorityLevel(int priorityLevel) {
        this.priorityLevel = priorityLevel;
    }

    public void setRedirect(String redirect) {
        this.redirect = redirect;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setStateEnable(boolean stateEnable) {
        this.stateEnable = stateEnable;
    }

    public void setUsedCount(int usedCount) {
        this.usedCount = usedCount;
    }

    @Override
    public String toString() {
        return "ModAd{" +
                "aid='" + aid + '\'' +
                ", adDes='" + adDes + '\'' +
                ", gid='" + gid + '\'' +
                ", stateEnable=" + stateEnable +
                ", imageUpdate=" + imageUpdate +
                ", priorityLevel=" + priorityLevel +
                ", loopTime=" + loopTime +
                ", intervalMinute=" + intervalMinute +
                ", maxCount=" + maxCount +
                ", usedCount=" + usedCount +
                ", dailyMaxCount=" + dailyMaxCount +
                ", dailyUsedCount=" + dailyUsedCount +
                ", closeState=" + closeState +
                ", isAccountTestEnable=" + isAccountTestEnable +
                '}';
    }

    /* 实现Clone接口的ModAd */
    @Override
    public ModAd clone() {
        ModAd ret = null;
        try {
            // The class implements Cloneable, so Object.clone gives a shallow copy here; the copy
            // and the original share the same String references.
            ret = (ModAd) super.clone();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs only when super.clone produced nothing. It copies all 19 fields by hand, so any
        // field added to the class must also be added here or it will be lost on this path.
        if (ret == null) {
            // 备用手动赋值
            ret = new ModAd();
            ret.aid = aid;
            ret.adDes = adDes;
            ret.gid = gid;
            ret.stateEnable = stateEnable;
            ret.closeState = closeState;
            ret.image = image;
            ret.imagePath = imagePath;
            ret.imageUpdate = imageUpdate;
            ret.intervalMinute = intervalMinute;
            ret.loopTime = loopTime;
            ret.maxCount = maxCount;
            ret.usedCount = usedCount;
            ret.dailyMaxCount = dailyMaxCount;
            ret.dailyUsedCount = dailyUsedCount;
            ret.priorityLevel = priorityLevel;
            ret.redirect = redirect;
            ret.isAccountTestEnable = isAccountTestEnable;
            ret.startTime = startTime;
            ret.endTime = endTime;
        }
        return ret;
    }

    @Override
    public int compare(ModAd o1, ModAd o2) {
        // The arguments are swapped to get descending order. If o1 has priority 5 and o2 has
        // priority 2, Integer.compare(2, 5) returns -1, so o1 sorts before o2.
        return Integer.compare(o2.priorityLevel, o1.priorityLevel);
    }

    @Override
    public int compareTo(ModAd o) {
        // Gives the same descending order as compare. If this has priority 1 and o has priority 3,
        // compare(3, 1) returns 1, so this sorts after o.
        return Integer.compare(o.priorityLevel, this.priorityLevel);
    }
}
