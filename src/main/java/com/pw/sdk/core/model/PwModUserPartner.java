/*
 * Holds a user's id, account and department code as public fields read and written directly, with
 * toString for printing.
 */
package com.pw.sdk.core.model;

/**
 * 用户所属合作方
 */
public class PwModUserPartner {

    public int userId;
    public String userAccount;
    public String deptCode;

    public PwModUserPartner() {
    }

    @Override
    public String toString() {
        return "PwModUserPartner{" +
                "userId=" + userId +
                ", userAccount=" + userAccount +
                ", deptCode=" + deptCode +
                '}';
    }
}
