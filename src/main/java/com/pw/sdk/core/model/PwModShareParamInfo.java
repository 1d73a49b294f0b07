/*
 * Carries the settings of one share: the shared user, creation and expiry times, a permission
 * bitmask, a push state and an extra UTC time, with accessors and value equality.
 */
package com.pw.sdk.core.model;

/**
 * 分享参数：被分享用户、创建/截止时间、权限位和推送开关。
 */
public class PwModShareParamInfo {

    private int shareUserId;
    private long createTime;
    private long expireTime;
    /**
     * A long, so up to 64 permission bits fit; this class stores the mask without interpreting any
     * bit.
     */
    private long permission;
    /**
     * Getter only; no method in this class assigns it, yet it takes part in equals and hashCode.
     */
    private int mSharePushState;
    /**
     * Setter only; within this class it is read back only by toString.
     */
    private long extUtcTime;

    public PwModShareParamInfo() {
    }

    public int getShareUserId() {
        return shareUserId;
    }

    public void setShareUserId(int shareUserId) {
        this.shareUserId = shareUserId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public long getPermission() {
        return permission;
    }

    public void setPermission(long permission) {
        this.permission = permission;
    }

    public int getmSharePushState() {
        return mSharePushState;
    }

    public void setExtUtcTime(long extUtcTime) {
        this.extUtcTime = extUtcTime;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PwModShareParamInfo)) {
            return false;
        }
        PwModShareParamInfo that = (PwModShareParamInfo) o;
        // extUtcTime is left out, so two shares that differ only there are equal.
        return shareUserId == that.shareUserId && createTime == that.createTime && expireTime == that.expireTime
                && permission == that.permission && mSharePushState == that.mSharePushState;
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares, so equal objects have equal hashes.
        return java.util.Objects.hash(shareUserId, createTime, expireTime, permission, mSharePushState);
    }

    @Override
    public String toString() {
        return "PwModShareParamInfo{" +
                "shareUserId=" + shareUserId +
                ", createTime=" + createTime +
                ", expireTime=" + expireTime +
                ", permission=" + permission +
                ", mSharePushState=" + mSharePushState +
                ", extUtcTime=" + extUtcTime +
                '}';
    }
}
