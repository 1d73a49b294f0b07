/*
 * Describes one 4G card subscription as Gson maps it from the server, with two lookups that tie it
 * to a device by UUID. Bound devices arrive as one comma-separated string in bindList, and
 * isDevMatch4gCardSubscribe checks that string. Devices with a shared plan arrive as
 * Data4gCardSharedSubscribe objects in shareList, and getDev4gCardSharedSubscribe searches that
 * list. Both lookups return false or null, rather than throwing, when the UUID is empty or the
 * data they need is missing.
 */
package com.pw.app.ipcpro.model.server.card;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Data4gCardSubscribe implements Serializable {
    @SerializedName("subs_id")
    public String subsId;
    /**
     * 用户ID
     */
    @SerializedName("user_id")
    public int userId;
    /**
     * 订阅状态
     */
    @SerializedName("state")
    public int state;
    /**
     * 套餐大小
     */
    @SerializedName("capacity")
    public int capacity;
    /**
     * 订单号
     */
    @SerializedName("orderno")
    public String orderNo;
    /**
     * 创建时间
     */
    @SerializedName("create_time")
    public String createTime;
    /**
     * 到期时间
     */
    @SerializedName("expiration_time")
    public String expireTime;
    /**
     * 套餐状态标记
     */
    @SerializedName("check_service_state")
    public String serviceState;
    /**
     * 剩余日期
     */
    @SerializedName("days_left")
    public String daysLeft;
    /**
     * 绑定该套餐的设备UUID列表，以逗号分隔
     */
    @SerializedName("bindlist")
    public String bindList;

    /**
     * 分享套餐列表
     */
    @SerializedName("share_list")
    public List<Data4gCardSharedSubscribe> shareList;

    /**
     * 按设备UUID查找分享套餐
     */
    public Data4gCardSharedSubscribe getDev4gCardSharedSubscribe(String uuid) {
        // An empty or null uuid returns null before the list is read, so an entry whose own uuid
        // is null is never matched, even though TextUtils.equals(null, null) is true.
        if (TextUtils.isEmpty(uuid)) {
            return null;
        }
        if (shareList == null) {
            return null;
        }
        // A linear scan that returns the first entry whose uuid equals the argument, so any later
        // entry with the same uuid is never returned.
        for (Data4gCardSharedSubscribe sSubscribe : shareList) {
            if (TextUtils.equals(uuid, sSubscribe.uuid)) {
                return sSubscribe;
            }
        }
        return null;
    }

    public boolean isDevMatch4gCardSubscribe(String uuid) {
        if (TextUtils.isEmpty(uuid)) {
            return false;
        }
        if (TextUtils.isEmpty(bindList)) {
            return false;
        }
        // The split does no trimming. For bindList "a,b" a lookup of "b" is true, but for "a, b"
        // the second token is " b" and the same lookup is false.
        String[] uid = bindList.split(",");
        for (String _uid : uid) {
            if (TextUtils.equals(uuid, _uid)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String toString() {
        return "Data4gCardSubscribe{" +
                "userId=" + userId +
                ", subsId='" + subsId + '\'' +
                ", state=" + state +
                ", capacity=" + capacity +
                ", orderNo='" + orderNo + '\'' +
                ", createTime='" + createTime + '\'' +
                ", expireTime='" + expireTime + '\'' +
                ", serviceState='" + serviceState + '\'' +
                ", daysLeft='" + daysLeft + '\'' +
                ", bindList='" + bindList + '\'' +
                ", shareList=" + shareList +
                '}';
    }
}
