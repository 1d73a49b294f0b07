/*
 * Holds the payload of a push message as three optional parts, each bound by Gson to a snake_case
 * JSON key: common device info, IPC notification info and web notification info. A part missing
 * from the JSON stays null. AppPushMessage reads these parts through its own getters, which return
 * null when no payload is set.
 */
package com.pw.app.ipcpro.model.push;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AndroidPushMsg implements Serializable {

    @SerializedName("common_device_msg_info")
    private CommonDeviceMsgInfo commonDeviceMsgInfo;
    @SerializedName("ipc_noti_msg_info")
    private IpcNotiMsgInfo ipcNotiMsgInfo;
    @SerializedName("web_noti_msg_info")
    private WebNotiMsgInfo webNotiMsgInfo;

    public CommonDeviceMsgInfo getCommonDeviceMsgInfo() {
        return commonDeviceMsgInfo;
    }

    public IpcNotiMsgInfo getIpcNotiMsgInfo() {
        return ipcNotiMsgInfo;
    }

    public WebNotiMsgInfo getWebNotiMsgInfo() {
        return webNotiMsgInfo;
    }

    public void setCommonDeviceMsgInfo(CommonDeviceMsgInfo commonDeviceMsgInfo) {
        this.commonDeviceMsgInfo = commonDeviceMsgInfo;
    }

    public void setIpcNotiMsgInfo(IpcNotiMsgInfo ipcNotiMsgInfo) {
        this.ipcNotiMsgInfo = ipcNotiMsgInfo;
    }

    public void setWebNotiMsgInfo(WebNotiMsgInfo webNotiMsgInfo) {
        this.webNotiMsgInfo = webNotiMsgInfo;
    }

    @Override
    public String toString() {
        // The IPC part prints first and the common device part last, which is not the field order.
        // A part that is null prints as the text null.
        return "AndroidPushMsg{" +
                "ipcNotiMsgInfo=" + ipcNotiMsgInfo +
                ", webNotiMsgInfo=" + webNotiMsgInfo +
                ", commonDeviceMsgInfo=" + commonDeviceMsgInfo +
                '}';
    }
}
