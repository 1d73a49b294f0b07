/*
 * Serializable bean for the reply to starting an image improvement: a record id and user id, the
 * value before and after the change, how and why it changed, an improvement state, and expiry and
 * creation times. Values are only stored and returned; nothing here computes or validates them.
 */
package com.pw.sdk.core.web.ability;

import java.io.Serializable;

/**
 * 开始图像改善的返回信息.
 */
public class StartImageImproveData implements Serializable {

    /**
     * 唯一主键
     */
    private String id;

    /**
     * 用户ID.
     */
    private String userId;

    /**
     * 改变前数值.
     */
    private int beforeValue;

    /**
     * 改变后数值.
     */
    private int afterValue;

    /**
     * 使用方式.
     */
    private int changeType;
    /**
     * 改变原因.
     */
    private String changeReason;

    /**
     * 图像改善状态.
     */
    private int improveState;

    /**
     * 过期时间.
     */
    private String expireTime;

    /**
     * 创建时间.
     */
    private String createTime;

    /**
     * Leaves the ints at 0 and the Strings null until setters run.
     */
    public StartImageImproveData() {
    }

    /**
     * No method relates the two values; a change amount is afterValue - beforeValue, so 5 before
     * and 4 after gives -1.
     */
    public int getAfterValue() {
        return afterValue;
    }

    public int getBeforeValue() {
        return beforeValue;
    }

    public String getChangeReason() {
        return changeReason;
    }

    public int getChangeType() {
        return changeType;
    }

    public String getCreateTime() {
        return createTime;
    }

    /**
     * expireTime and createTime are Strings and are not parsed here.
     */
    public String getExpireTime() {
        return expireTime;
    }

    public String getId() {
        return id;
    }

    /**
     * An int code, while NotifyImageImproveStateParam uses the Strings "1" and "2", so the two
     * types do not compare directly.
     */
    public int getImproveState() {
        return improveState;
    }

    public String getUserId() {
        return userId;
    }

    public void setAfterValue(int afterValue) {
        this.afterValue = afterValue;
    }

    public void setBeforeValue(int beforeValue) {
        this.beforeValue = beforeValue;
    }

    public void setChangeReason(String changeReason) {
        this.changeReason = changeReason;
    }

    public void setChangeType(int changeType) {
        this.changeType = changeType;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImproveState(int improveState) {
        this.improveState = improveState;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "StartImageImproveData{" +
                "id='" + id + '\'' +
                ", userId='" + userId + '\'' +
                ", beforeValue=" + beforeValue +
                ", afterValue=" + afterValue +
                ", changeType=" + changeType +
                ", changeReason='" + changeReason + '\'' +
                ", improveState=" + improveState +
                ", expireTime='" + expireTime + '\'' +
                ", createTime='" + createTime + '\'' +
                '}';
    }
}
