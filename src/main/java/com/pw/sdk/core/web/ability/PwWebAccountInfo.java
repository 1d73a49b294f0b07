/*
 * Serializable bean for one user account as the web service reports it: remaining TimeScale and
 * image-improvement counts, coins, creation and update data, a PC web validity flag and date, and
 * identifiers. It holds values only; getters return fields as stored and setters assign without
 * checks. Counts and flags are primitive ints, so they read 0 until set, while times are Strings
 * that are not parsed here.
 */
package com.pw.sdk.core.web.ability;

import java.io.Serializable;

/**
 * 用户账号信息.
 */
public class PwWebAccountInfo implements Serializable {

    /**
     * 可使用的TimeScale次数.
     */
    private int availableTimescaleCount;

    /**
     * 可使用的图像改善次数.
     */
    private int availableImageImproveCount;

    /**
     * 金币.
     */
    private int coin;

    /**
     * 创建时间.
     */
    private String createTime;

    /**
     * 创建者.
     */
    private String creator;


    /**
     * deptId is a String, unlike the int userId; nothing here links the two.
     */
    private String deptId;

    /**
     * An int flag whose codes are not defined in this class.
     */
    private int enable;

    /**
     * 唯一主键
     */
    private String id;

    /**
     * Stored as an int rather than a boolean; nothing here checks it against pcWebValidDate, so
     * both may be set at once.
     */
    private int pcWebIsForeverValid;

    /**
     * PC版有效期.
     */
    private String pcWebValidDate;

    /**
     * A String, like createTime, so ordering accounts by time needs parsing first.
     */
    private String updateTime;

    /**
     * 更新者.
     */
    private String updator;

    /**
     * 用户账号.
     */
    private String userAccount;

    /**
     * 账号ID.
     */
    private int userId;

    public PwWebAccountInfo() {
    }

    /**
     * Returns the stored count; no method here lowers it when an improvement starts.
     */
    public int getAvailableImageImproveCount() {
        return availableImageImproveCount;
    }

    public int getAvailableTimescaleCount() {
        return availableTimescaleCount;
    }

    public int getCoin() {
        return coin;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCreator() {
        return creator;
    }

    public String getDeptId() {
        return deptId;
    }

    public int getEnable() {
        return enable;
    }

    /**
     * id is a String key while userId is an int; they are separate values and neither is derived
     * from the other.
     */
    public String getId() {
        return id;
    }

    public int getPcWebIsForeverValid() {
        return pcWebIsForeverValid;
    }

    public String getPcWebValidDate() {
        return pcWebValidDate;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUpdator() {
        return updator;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public int getUserId() {
        return userId;
    }

    public void setAvailableImageImproveCount(int availableImageImproveCount) {
        this.availableImageImproveCount = availableImageImproveCount;
    }

    public void setAvailableTimescaleCount(int availableTimescaleCount) {
        this.availableTimescaleCount = availableTimescaleCount;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPcWebIsForeverValid(int pcWebIsForeverValid) {
        this.pcWebIsForeverValid = pcWebIsForeverValid;
    }

    public void setPcWebValidDate(String pcWebValidDate) {
        this.pcWebValidDate = pcWebValidDate;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUpdator(String updator) {
        this.updator = updator;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // Lists every field, userAccount included, in declaration order.
        return "PwWebAccountInfo{" +
                "availableTimescaleCount=" + availableTimescaleCount +
                ", availableImageImproveCount=" + availableImageImproveCount +
                ", coin=" + coin +
                ", createTime='" + createTime + '\'' +
                ", creator='" + creator + '\'' +
                ", deptId='" + deptId + '\'' +
                ", enable=" + enable +
                ", id='" + id + '\'' +
                ", pcWebIsForeverValid=" + pcWebIsForeverValid +
                ", pcWebValidDate='" + pcWebValidDate + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", updator='" + updator + '\'' +
                ", userAccount='" + userAccount + '\'' +
                ", userId=" + userId +
                '}';
    }
}
