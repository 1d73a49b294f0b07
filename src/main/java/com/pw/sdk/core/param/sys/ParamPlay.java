/*
 * Carries the parameters for starting playback of one device stream: device id, definition,
 * channel to use, user identity, device MAC, net type, lens count and definition mode. The two
 * longest constructors chain to ParamPlay(int), then fill in the identity fields. ownerUserId has
 * no getter or setter; only the constructors set it, and only toString reads it here. deviceId,
 * definition and decideChannel are package-private, so classes in this package can also read and
 * write them directly.
 */
package com.pw.sdk.core.param.sys;

public class ParamPlay {
    /**
     * Package-private, unlike the fields below, so code in the same package can reach it without
     * the accessors.
     */
    int  deviceId;
    int  definition;
    int  decideChannel;//决定通道  因为有一些设备第一个通道不是设备通道 比如NVR

    private int userId;
    private String userName;
    private String deviceMac;
    private int netType;//用于可开启或关闭多播的类型
    private int ownerUserId;
    /**
     * Stays 1 for ParamPlay(int) and ParamPlay(int, int); only the six- and seven-argument
     * constructors or setLensNum change it.
     */
    private int lensNum=1;//解码用，传递有几个镜头
    private int isFunChnDefinition;// 1表示按FunChn的方式设置清晰度,其他表示按deviceId方式设置清晰度



    /**
     * Zeroing definition and ownerUserId here matters because the longer constructors chain to
     * this one, so they always start with definition 0.
     */
    public ParamPlay(int deviceId) {
        this.deviceId = deviceId;
        definition    = 0;
        ownerUserId = 0;
    }

    public int getDecideChannel() {
        return decideChannel;
    }

    public int getDefinition() {
        return definition;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public int getIsFunChnDefinition() {
        return isFunChnDefinition;
    }

    public int getLensNum() {
        return lensNum;
    }

    public int getNetType() {
        return netType;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setDecideChannel(int decideChannel) {
        this.decideChannel = decideChannel;
    }

    public void setDefinition(int definition) {
        this.definition = definition;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public void setIsFunChnDefinition(int isFunChnDefinition) {
        this.isFunChnDefinition = isFunChnDefinition;
    }

    public void setLensNum(int lensNum) {
        this.lensNum = lensNum;
    }

    public void setNetType(int netType) {
        this.netType = netType;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String toString() {
        // Logs under the label "PlayParam", not the class name, so log searches need that label.
        return "PlayParam{" +
                "deviceId=" + deviceId +
                ", definition=" + definition +
                ", decideChannel=" + decideChannel +
                ", userId=" + userId +
                ", userName='" + userName + '\'' +
                ", deviceMac='" + deviceMac + '\'' +
                ", netType=" + netType +
                ", ownerUserId=" + ownerUserId +
                ", lensNum=" + lensNum +
                ", isFunChnDefinition=" + isFunChnDefinition +
                '}';
    }

    /**
     * Does not chain to ParamPlay(int); it sets the same fields itself and leaves lensNum at 1 and
     * the identity fields unset.
     */
    public ParamPlay(int deviceId, int definition) {
        this.deviceId = deviceId;
        this.definition = definition;
        ownerUserId = 0;
    }

    public ParamPlay(int deviceId, int userId, String userName, String deviceMac, int netType, int lensNum) {
        // After this call definition is 0; callers of this constructor who need another definition
        // must call setDefinition.
        this(deviceId);
        this.userId = userId;
        this.userName = userName;
        this.deviceMac = deviceMac;
        this.netType = netType;
        this.lensNum = lensNum;
        ownerUserId = 0;
    }

    /**
     * This is the only way to give ownerUserId a value other than 0, because the field has no
     * setter.
     */
    public ParamPlay(int deviceId, int userId, String userName, String deviceMac, int netType, int lensNum, int ownerUserId) {
        this(deviceId);
        this.userId = userId;
        this.userName = userName;
        this.deviceMac = deviceMac;
        this.netType = netType;
        this.lensNum = lensNum;
        this.ownerUserId = ownerUserId;
    }
}
