/*
 * Holds one seller-side user record with its account, machine uuid, uuid-match and enable flags
 * and a department id, and renders them as text through toString.
 */
package com.pw.app.ipcpro.model.server.http;

import java.io.Serializable;

public class ModeUserSeller implements Serializable {

    public int userId;
    public String userAccount;
    public String uuid;
    // 标识 是否为 机器 uuid
    public int isUuidMatched;
    // 是否可用
    public int enable;


    public long deptId;


    @Override
    public String toString() {
        return "ModeUserSeller{" +
                "userId=" + userId +
                ", userAccount='" + userAccount + '\'' +
                ", uuid='" + uuid + '\'' +
                ", isUuidMatched=" + isUuidMatched +
                ", enable=" + enable +
                ", deptId=" + deptId +
                '}';
    }
}
