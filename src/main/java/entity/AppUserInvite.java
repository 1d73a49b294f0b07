/*
 * Plain holder of one invitation-answer row. It keeps when the answer was first stored and when it
 * last changed, and the two can be set apart.
 */
package entity;

/**
 * The user's answer to an invitation and when it was given (table APP_USER_INVITE).
 */
public class AppUserInvite {

    /**
     * Boxed so it can be null, while the primitive fields default to 0.
     */
    private Long id;
    private long versionCode;
    private long userId;
    /**
     * A plain int whose range is not checked here, and it is 0 until set.
     */
    private int operatorType;
    private long createTime;
    private long updateTime;

    public AppUserInvite() {
    }

    /**
     * Unlike AppCrash, userId comes before createTime here. All the time and id values are long,
     * so mixing up their order compiles.
     */
    public AppUserInvite(Long id, long versionCode, long userId, int operatorType, long createTime, long updateTime) {
        this.id = id;
        this.versionCode = versionCode;
        this.userId = userId;
        this.operatorType = operatorType;
        this.createTime = createTime;
        this.updateTime = updateTime;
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

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getOperatorType() {
        return operatorType;
    }

    public void setOperatorType(int operatorType) {
        this.operatorType = operatorType;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
