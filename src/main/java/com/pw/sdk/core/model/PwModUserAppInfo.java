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

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public long getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(long update_time) {
        this.update_time = update_time;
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
