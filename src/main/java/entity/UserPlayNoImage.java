/*
 * Holds one play-without-image record: which user played which device, naming the device by id,
 * MAC and type, plus a version code and a creation time. It is a plain mutable bean. The
 * no-argument constructor followed by the setters builds the same object as the all-fields
 * constructor, and nothing checks the values.
 */
package entity;

/**
 * A live-view play without image recorded for the invitation rules (table USER_PLAY_NO_IMAGE).
 */
public class UserPlayNoImage {

    /**
     * Boxed so that a record not yet stored can carry null as its id; the primitive fields instead
     * default to 0.
     */
    private Long id;
    private long versionCode;
    private long userId;
    private long deviceId;
    private String deviceMac;
    private long createTime;
    private String deviceType;

    public UserPlayNoImage() {
    }

    /**
     * Arguments follow the field order. deviceMac and deviceType are kept exactly as given, null
     * included.
     */
    public UserPlayNoImage(Long id, long versionCode, long userId, long deviceId, String deviceMac, long createTime, String deviceType) {
        this.id = id;
        this.versionCode = versionCode;
        this.userId = userId;
        this.deviceId = deviceId;
        this.deviceMac = deviceMac;
        this.createTime = createTime;
        this.deviceType = deviceType;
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

    public long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }
}
