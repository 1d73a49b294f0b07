/*
 * Plain holder of one crash row, with an empty constructor and one that takes every field in
 * order.
 */
package entity;

/**
 * A crash recorded for the invitation rules (table APP_CRASH).
 */
public class AppCrash {

    /**
     * Boxed so it can be null, unlike the other fields, which default to 0.
     */
    private Long id;
    private long versionCode;
    private long createTime;
    private long userId;

    public AppCrash() {
    }

    /**
     * versionCode, createTime and userId are all long, so swapping them still compiles.
     */
    public AppCrash(Long id, long versionCode, long createTime, long userId) {
        this.id = id;
        this.versionCode = versionCode;
        this.createTime = createTime;
        this.userId = userId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(long versionCode) {
        this.versionCode = versionCode;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
