/*
 * Holds a user id and name. It strips a leading tag from the name on each call, with no caching,
 * and treats the user as usable only when both fields are set.
 */
package com.pw.sdk.core.model.account;

import android.text.TextUtils;

public class PwUserInfo {

    public int userId;
    public String userName;

    public PwUserInfo() {
    }

    /**
     * Strips only when the name starts with one of the two full tags, then removes every
     * occurrence of that tag. Any other name, including null, comes back unchanged.
     */
    public String getUserNameNoPrefix() {
        if (!TextUtils.isEmpty(userName) && userName.startsWith("#")) {
            if (userName.startsWith("#virtavo#")) {
                return userName.replaceAll("#virtavo#", "");
            } else if (userName.startsWith("#yuanli#")) {
                return userName.replaceAll("#yuanli#", "");
            }
        }
        return userName;
    }

    /**
     * Needs a positive id and a non-null, non-empty name.
     */
    public boolean isAvailable() {
        return userId > 0 && !TextUtils.isEmpty(userName);
    }

    @Override
    public String toString() {
        return "PwUserInfo{"
                + "userId="
                + userId
                + ", userName='"
                + userName
                + '\''
                + '}';
    }
}
