/*
 * Holds one login result whose fields Gson fills by the JSON names shown. It answers account-kind
 * questions by comparing the numeric userNameType code. It crosses process boundaries as a Parcel,
 * and writeToParcel and the Parcel constructor must use the same field order. userNameNoPrefix is
 * a cache that getUserNameNoPrefix derives from userName on first use, and parcelling and cloning
 * carry it along as stored.
 */
package com.pw.sdk.core.model.account;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PwAccountLoginResp implements Serializable, Cloneable, Parcelable {

    @SerializedName("mgrIp")
    private int mgrIp;

    @SerializedName("userId")
    private int userId;

    @SerializedName("userName")
    private String userName = "";

    @SerializedName("password")
    private String password = "";

    @SerializedName("userNameType")
    @PwAccountType
    private int userNameType;

    @SerializedName("userNameNoPrefix")
    private String userNameNoPrefix = "";

    public PwAccountLoginResp() {
    }

    public int getMgrIp() {
        return mgrIp;
    }

    public String getPassword() {
        return password;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Computes the name only while the cache is empty, then returns the cached string. After a
     * later setUserName the old cached value is still returned. String.valueOf turns a null
     * userName into the text "null". Both tags are removed only when the name starts with '#', and
     * every occurrence is removed, not just the leading one.
     */
    public String getUserNameNoPrefix() {
        if (TextUtils.isEmpty(userNameNoPrefix)) {
            userNameNoPrefix = String.valueOf(userName);
            if (!TextUtils.isEmpty(userNameNoPrefix) && userNameNoPrefix.startsWith("#")) {
                userNameNoPrefix = userNameNoPrefix.replaceAll("#virtavo#", "");
                userNameNoPrefix = userNameNoPrefix.replaceAll("#yuanli#", "");
            }
        }
        return userNameNoPrefix;
    }

    @PwAccountType
    public int getUserNameType() {
        return userNameType;
    }

    /**
     * True for codes 0 and 1 and for any negative code, so an unset type of 0 counts as custom.
     */
    public boolean isCustom() {
        return userNameType <= 1;
    }

    public boolean isEmail() {
        return userNameType == 2;
    }

    /**
     * Tests the same code, 100, as loginAccountIsThirdAccount.
     */
    public boolean isGoogle() {
        return userNameType == 100;
    }

    public boolean isPhone() {
        return userNameType == 3;
    }

    /**
     * A null or empty password counts as uninitialised, and so does one beginning with '#'.
     */
    public boolean isThirdUnInitPassword() {
        if (TextUtils.isEmpty(password)) {
            return true;
        }
        return password.startsWith("#");
    }

    public boolean loginAccountIsThirdAccount() {
        return userNameType == 100;
    }

    public void setMgrIp(int mgrIp) {
        this.mgrIp = mgrIp;
    }

    /**
     * Assigns the same field as setPassword.
     */
    public void setNewPassword(String password) {
        this.password = password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserNameType(@PwAccountType int userNameType) {
        this.userNameType = userNameType;
    }

    @Override
    public String toString() {
        // A non-empty password prints as "***" and an empty one as blank. userNameNoPrefix prints
        // the cache, which is empty until getUserNameNoPrefix has run.
        return "PwAccountLoginResp{"
                + "mgrIp="
                + mgrIp
                + ", userId="
                + userId
                + ", userName='"
                + userName
                + '\''
                + ", password='"
                + (TextUtils.isEmpty(password) ? "" : "***")
                + '\''
                + ", userNameType='"
                + userNameType
                + '\''
                + ", userNameNoPrefix='"
                + userNameNoPrefix
                + '\''
                + '}';
    }

    /**
     * The order is int, int, string, string, int, string, and the Parcel constructor reads it back
     * in exactly that order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mgrIp);
        dest.writeInt(this.userId);
        dest.writeString(this.userName);
        dest.writeString(this.password);
        dest.writeInt(this.userNameType);
        dest.writeString(this.userNameNoPrefix);
    }

    /**
     * super.clone gives a shallow field copy, and all fields are ints or immutable Strings. If it
     * throws, the exception is logged and the fields are copied by hand, so the result is never
     * null.
     */
    @Override
    public PwAccountLoginResp clone() {
        PwAccountLoginResp resp = null;
        try {
            resp = (PwAccountLoginResp) super.clone();
        } catch (Exception e) {
            Log.i("PwAccountLoginResp", " clone - Exception: " + e);
        }
        if (resp == null) {
            resp = new PwAccountLoginResp();
            resp.mgrIp = this.mgrIp;
            resp.userId = this.userId;
            resp.userName = this.userName;
            resp.password = this.password;
            resp.userNameType = this.userNameType;
            resp.userNameNoPrefix = this.userNameNoPrefix;
        }
        return resp;
    }

    /**
     * Reads fields in the same order writeToParcel wrote them; reordering either side would shift
     * every later value.
     */
    protected PwAccountLoginResp(Parcel in) {
        this.mgrIp = in.readInt();
        this.userId = in.readInt();
        this.userName = in.readString();
        this.password = in.readString();
        this.userNameType = in.readInt();
        this.userNameNoPrefix = in.readString();
    }

    /**
     * Android calls createFromParcel to rebuild the object and newArray when a typed array of it
     * is unparcelled.
     */
    public static final Parcelable.Creator<PwAccountLoginResp> CREATOR =
            new Parcelable.Creator<PwAccountLoginResp>() {
                @Override
                public PwAccountLoginResp createFromParcel(Parcel source) {
                    return new PwAccountLoginResp(source);
                }

                @Override
                public PwAccountLoginResp[] newArray(int size) {
                    return new PwAccountLoginResp[size];
                }
            };

    @Override
    public int describeContents() {
        return 0;
    }
}
