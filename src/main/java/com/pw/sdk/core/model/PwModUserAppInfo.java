/*
 * Read-only holder of a user's nickname and its update time; no setters exist, and userId is read
 * only by toString.
 */
package com.pw.sdk.core.model;

/**
 * 用户的 APP 信息（昵称及更新时间）
 */
public class PwModUserAppInfo {

    private int userId;
    private String nickname;
    private long update_time;

    public PwModUserAppInfo() {
    }

    public String getNickname() {
        return nickname;
    }

    public long getUpdate_time() {
        return update_time;
    }

    @Override
    public String toString() {
        return "PwModUserAppInfo{" +
                "userId=" + userId +
                ", nickname=" + nickname +
                ", update_time=" + update_time +
                '}';
    }
}
