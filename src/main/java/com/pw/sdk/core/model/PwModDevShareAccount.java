package com.pw.sdk.core.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Describes one share grant, which names a user on the server and on the device. It removes two
 * known name prefixes for display, builds a combined label, and as a Comparator orders accounts
 * newest first by creation time.
 */
public class PwModDevShareAccount implements Serializable, Comparator<PwModDevShareAccount> {

    /**
     * Stamped when the object is created. compare orders accounts by this value.
     */
    public long timeMs = System.currentTimeMillis();

    public int userId;
    /** 服务器上的授权用户名 */
    public String serverUserName;
    /** 设备上的授权用户名 */
    public String shareUserName;

    public PwModDevShareAccount(int userId, String serverUserName, String shareUserName) {
        this.userId = userId;
        this.serverUserName = serverUserName;
        this.shareUserName = shareUserName;
    }

    public PwModDevShareAccount() {
    }

    /**
     * 服务器授权参数
     */
    public String getServerUserNameNoPrefix() {
        // A prefix is only considered when the name starts with "#". replaceAll removes every
        // occurrence of the matched tag, not just the leading one. For example, "#yuanli#bob"
        // becomes "bob".
        if (!TextUtils.isEmpty(this.serverUserName) && this.serverUserName.startsWith("#")) {
            if (this.serverUserName.startsWith("#virtavo#")) {
                return this.serverUserName.replaceAll("#virtavo#", "");
            }else if (this.serverUserName.startsWith("#yuanli#")) {
                return this.serverUserName.replaceAll("#yuanli#", "");
            }
        }
        return this.serverUserName;
    }

    /**
     * 设备上参数
     */
    public String getShareUserNameNoPrefix() {
        if (!TextUtils.isEmpty(this.shareUserName) && this.shareUserName.startsWith("#")) {
            if (this.shareUserName.startsWith("#virtavo#")) {
                return this.shareUserName.replaceAll("#virtavo#", "");
            }else if (this.shareUserName.startsWith("#yuanli#")) {
                return this.shareUserName.replaceAll("#yuanli#", "");
            }
        }
        return this.shareUserName;
    }

    /**
     * 用于展示的授权用户;
     * 两者相同或{@link #serverUserName}为空时展示{@link #shareUserName}, 否则展示"shareUserName(serverUserName)"
     */
    public String getShowShareAccount() {
        // TextUtils.equals treats two nulls as equal, so two null names return null. With share
        // "#yuanli#ann" and server "bob", the label is "ann(bob)".
        if(TextUtils.equals(getShareUserNameNoPrefix(), getServerUserNameNoPrefix())) {
            return getShareUserNameNoPrefix();
        }
        else {
            if (TextUtils.isEmpty(getServerUserNameNoPrefix()))
                return getShareUserNameNoPrefix();
            else
                return getShareUserNameNoPrefix()+"("+getServerUserNameNoPrefix()+")";
        }
    }

    @Override
    public String toString() {
        return "PwModDevShareAccount{" +
                "timeMs=" + timeMs +
                ", userId=" + userId +
                ", serverUserName='" + serverUserName + '\'' +
                ", shareUserName='" + shareUserName + '\'' +
                '}';
    }

    @Override
    public int compare(PwModDevShareAccount o1, PwModDevShareAccount o2) {
        // The arguments are swapped, so a larger timeMs sorts first. Only the two arguments are
        // compared, not this.
        return Long.compare(o2.timeMs, o1.timeMs);
    }
}
