/*
 * A Serializable record of the last signed-in user (name, numeric id and login time), whose fields
 * map to JSON keys through Gson's SerializedName; newGuestInfo builds the fallback guest entry.
 */
package com.pw.sdk.android.storage.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AppLastLoginInfo implements Serializable {


    public static final int GUEST_USER_ID = 0;
    public static final String GUEST_USER_NAME = "guest";

    /**
     * A guest entry has user id 0, the name "guest" and a login time of 0.
     */
    public static AppLastLoginInfo newGuestInfo() {
        return new AppLastLoginInfo(GUEST_USER_NAME, GUEST_USER_ID, 0);
    }

    @SerializedName("loginTime")
    private long loginTime;

    @SerializedName("userId")
    private int userId;
    @SerializedName("userName")
    private String userName;

    /**
     * The empty constructor leaves loginTime and userId at 0 and userName null until the setters
     * or a deserializer fill them in.
     */
    public AppLastLoginInfo() {
    }

    public AppLastLoginInfo(String userName, int userId, long loginTime) {
        this.userName = userName;
        this.userId = userId;
        this.loginTime = loginTime;
    }

    public long getLoginTime() {
        return loginTime;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setLoginTime(long loginTime) {
        this.loginTime = loginTime;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String toString() {
        return "AppLastLoginUserInfo{" +
                "userName='" + userName + '\'' +
                ", userId=" + userId +
                '}';
    }
}
