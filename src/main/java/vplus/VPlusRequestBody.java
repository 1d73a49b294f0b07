/*
 * Holds the request payload for the product query: a web key, account and app details, and one
 * entry per device. postProductToWeb serializes it with Gson, so the field names become the JSON
 * keys, and renaming a field changes the wire format. The nested types only carry data and have no
 * logic beyond toString.
 */
package vplus;

import java.util.Arrays;

/**
 * 类功能：V+产品号上报
 */
public class VPlusRequestBody {
    /**
     * The key is generated by postProductToWeb from the server time.
     */
    private String key;
    private BaseInfo baseInfo;
    private Device[] devices;

    /**
     * The devices array is stored as given, so later changes to that array show up in the body.
     */
    public VPlusRequestBody(String key, BaseInfo baseInfo, Device[] devices) {
        this.key = key;
        this.baseInfo = baseInfo;
        this.devices = devices;
    }
    /**
     * toString includes the key value. Devices are rendered through Arrays.toString, which prints
     * "null" for a null array.
     */
    @Override
    public String toString() {
        return "VPlusRequestBody{" +
                "key='" + key + '\'' +
                ", baseInfo=" + baseInfo +
                ", devices=" + Arrays.toString(devices) +
                '}';
    }

    /**
     * Describes the signed-in user and the app. postProductToWeb fills it from AppClient, the
     * default locale and the build config.
     */
    public static class BaseInfo {
        private String account; // 用户名
        private int accountId;  //账号ID
        private String nickname; //昵称
        /**
         * postProductToWeb sets this to the language code of the default Locale.
         */
        private String lan; //语言
        private String region; //地区
        /**
         * postProductToWeb sets this to the current time zone offset divided by 1000.
         */
        private int zone;  //时区
        private int appId;  //客户端ID
        /**
         * This is GlobalBuildConfig.VERSION_NAME converted to an integer by
         * BizAppUtil.versionToInt.
         */
        private int appVersion; //app 版本号

        public BaseInfo(String account, int accountId, String nickname, String lan,
                        String region, int zone,
                        int appId, int appVersion) {
            this.account = account;
            this.accountId = accountId;
            this.nickname = nickname;
            this.lan = lan;
            this.region = region;
            this.zone = zone;
            this.appId = appId;
            this.appVersion = appVersion;
        }

        @Override
        public String toString() {
            return "BaseInfo{" +
                    "account='" + account + '\'' +
                    ", accountId=" + accountId +
                    ", nickname='" + nickname + '\'' +
                    ", lan='" + lan + '\'' +
                    ", region='" + region + '\'' +
                    ", zone=" + zone +
                    ", appId=" + appId +
                    ", appVersion=" + appVersion +
                    '}';
        }
    }

    /**
     * One entry per device in the device repository, built by getDevicesList.
     */
    public static class Device {
        /**
         * getDevicesList fills this from the device's getMac value.
         */
        private String uuid;
        private int deviceId;
        private String deviceName;
        /**
         * This is the device parameter with any leading "00000" and then "01111" prefix removed,
         * or "" when the parameter is empty.
         */
        private String deviceType;
        private String firmwareVersion;
        private String server;
        /**
         * getDevicesList sets this to "on" or "off" from isOnline.
         */
        private String deviceState;
        /**
         * getDevicesList sets this to "share" for shared devices and "owner" otherwise.
         */
        private String deviceAttribute;
        /**
         * When the 4G cache has no entry for the device, getDevicesList sets this, iccid and msn
         * to "".
         */
        private String imsi;    //4G模块IMSI
        private String iccid;   // 4G模块ICCID
        private String msn;     //4G 序列号
        /**
         * getDevicesList sets this to -1 for offline devices, and otherwise to the AI capability
         * stored in shared preferences.
         */
        private Integer ability; // 设备AI能力

        public Device(String uuid, int deviceId, String deviceName, String deviceType,
                      String firmwareVersion, String server, String deviceState,
                      String deviceAttribute,
                      String imsi, String iccid, String msn, Integer ability) {
            this.uuid = uuid;
            this.deviceId = deviceId;
            this.deviceName = deviceName;
            this.deviceType = deviceType;
            this.firmwareVersion = firmwareVersion;
            this.server = server;
            this.deviceState = deviceState;
            this.deviceAttribute = deviceAttribute;
            this.imsi = imsi;
            this.iccid = iccid;
            this.msn = msn;
            this.ability = ability;
        }

        @Override
        public String toString() {
            return "Device{" +
                    "UUID='" + uuid + '\'' +
                    ", deviceId=" + deviceId +
                    ", deviceName='" + deviceName + '\'' +
                    ", deviceType='" + deviceType + '\'' +
                    ", firmwareVersion='" + firmwareVersion + '\'' +
                    ", server='" + server + '\'' +
                    ", deviceState='" + deviceState + '\'' +
                    ", deviceAttribute='" + deviceAttribute + '\'' +
                    ", imsi='" + imsi + '\'' +
                    ", iccid='" + iccid + '\'' +
                    ", msn='" + msn + '\'' +
                    ", ability=" + ability +
                    '}';
        }
    }
}
