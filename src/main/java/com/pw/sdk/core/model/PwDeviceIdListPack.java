/*
 * Bundles a user name, a total, an ownership type and a list of integer ids into one serializable
 * object, with plain getters, setters and a toString for logging.
 */
package com.pw.sdk.core.model;

import java.io.Serializable;
import java.util.List;

public class PwDeviceIdListPack implements Serializable {
    private String userName;
    private int total;
    private int ownType;
    /**
     * The setter stores the caller's list reference, so later edits to that list show here. total
     * is stored separately and is never checked against the list's size.
     */
    private List<Integer> idList;

    public List<Integer> getIdList() {
        return idList;
    }

    public void setIdList(List<Integer> idList) {
        this.idList = idList;
    }

    public int getOwnType() {
        return ownType;
    }

    public void setOwnType(int ownType) {
        this.ownType = ownType;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String toString() {
        return "PwDeviceIdListPack{" +
                "userName='" + userName + '\'' +
                ", total=" + total +
                ", ownType=" + ownType +
                ", idList=" + idList +
                '}';
    }
}
