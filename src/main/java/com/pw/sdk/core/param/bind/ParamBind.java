/*
 * Holds the settings for binding a device in several modes as public mutable fields, with one
 * nested builder per mode. Each builder takes its mode's values in its constructor, and build()
 * copies them onto a fresh ParamBind. Every field the mode does not use keeps its default: null,
 * 0, or the preset version 1 and timeoutSecond 2. A builder keeps its own values, so calling
 * build() twice gives two separate objects with the same contents.
 */
package com.pw.sdk.core.param.bind;

public class ParamBind {
    /**
     * SSID和密码
     */
    public String ssid;
    public String psw;

    // ap模式 网关ip
    public String gateWayIpStr;
    // ap模式 网关mac
    public String apGateWayStr;
    // 默认1
    public int version = 1;

    //局域网绑定
    public String serverCode;         // 服务器编号
    /**
     * BuilderLanBind, BuilderIpcAp, BuilderIpcAp2 and BuilderMulticast all copy serverCode and
     * lang here, so these two fields are shared by every mode except the two single-field
     * builders.
     */
    public String lang;               // 语言
    public String ipcIp;              // 设备ip
    public String bssidStr;           // mac 地址
    public int timezoneOffset;        // 时区

    public String lanMac;      // 设备mac
    public String lanKey;      // 局域网搜索密钥
    public int mgrIp;          // 管理员ip地址
    /**
     * Preset to 2 and assigned by none of the builders below, so it only changes if a caller sets
     * it directly.
     */
    public int timeoutSecond = 2;    // 超时时间

    /**
     * No builder in this class fills userSvrName or any field after it down to voiceFileName; they
     * stay null or 0 unless assigned directly.
     */
    public String userSvrName;        // 服务器的编号
    public String partnerKey;
    public int userId;
    public String userName;
    public int voiceDataLength;       // voice data 数据长度
    public byte[] voiceData;                // voice data 数据
    public String voiceDataMD5;       // voice data 的MD5
    public String voiceFileName;      // voice data 的文件名

    /**
     * Builds the AP-mode parameters. apGateWayStr is not a constructor argument, so setApGateway
     * must be called before build(), or the result carries null in that field.
     */
    public static class BuilderIpcAp {
        int version;
        String ssid;
        String psw;
        String gateWayIpStr;
        String serverCode;
        String lang;
        String bssidStr;
        int timezoneOffset;

        String apGateWayStr;

        public BuilderIpcAp(int version, String ssid, String psw, String gateWayIpStr,
                            String serverCode, String lang,
                            String bssidStr, int timezoneOffset) {
            this.version = version;
            this.ssid = ssid;
            this.psw = psw;
            this.gateWayIpStr = gateWayIpStr;
            this.serverCode = serverCode;
            this.lang = lang;
            this.bssidStr = bssidStr;
            this.timezoneOffset = timezoneOffset;
        }

        /**
         * Copies all nine gathered values, version included; lanMac, ipcIp, lanKey and mgrIp are
         * left at null or 0.
         */
        public ParamBind build() {
            ParamBind paramBind = new ParamBind();
            paramBind.version = this.version;
            paramBind.ssid = this.ssid;
            paramBind.psw = this.psw;
            paramBind.gateWayIpStr = this.gateWayIpStr;
            paramBind.apGateWayStr = this.apGateWayStr;
            paramBind.serverCode = this.serverCode;
            paramBind.lang = this.lang;
            paramBind.bssidStr = this.bssidStr;
            paramBind.timezoneOffset = this.timezoneOffset;

            return paramBind;
        }

        /**
         * Only affects objects built after this call, because build() copies the reference held at
         * that moment into the new ParamBind.
         */
        public void setApGateway(String apGateWayStr) {
            this.apGateWayStr = apGateWayStr;
        }
    }

    /**
     * Same values as BuilderIpcAp without timezone or AP gateway, so build() leaves timezoneOffset
     * at 0 and apGateWayStr null.
     */
    public static class BuilderMulticast {
        int version;
        String ssid;
        String psw;
        String gateWayIpStr;
        String serverCode;
        String lang;
        String bssidStr;

        public BuilderMulticast(int version, String ssid, String psw, String gateWayIpStr,
                                String serverCode, String lang,
                                String bssidStr) {
            this.version = version;
            this.ssid = ssid;
            this.psw = psw;
            this.gateWayIpStr = gateWayIpStr;
            this.serverCode = serverCode;
            this.lang = lang;
            this.bssidStr = bssidStr;
        }

        public ParamBind build() {
            ParamBind paramBind = new ParamBind();
            paramBind.version = this.version;
            paramBind.ssid = this.ssid;
            paramBind.psw = this.psw;
            paramBind.gateWayIpStr = this.gateWayIpStr;
            paramBind.serverCode = this.serverCode;
            paramBind.lang = this.lang;
            paramBind.bssidStr = this.bssidStr;

            return paramBind;
        }
    }

    /**
     * Produces a ParamBind carrying only the AP gateway string; version stays 1, timeoutSecond
     * stays 2, and everything else stays null or 0.
     */
    public static class BuilderIpcApGetDevice2 {

        String apGateWayStr;

        public BuilderIpcApGetDevice2(String apGateWayStr) {
            this.apGateWayStr = apGateWayStr;
        }

        public ParamBind build() {
            ParamBind paramBind = new ParamBind();
            paramBind.apGateWayStr = this.apGateWayStr;
            return paramBind;
        }
    }

    /**
     * Like BuilderIpcAp, but takes the AP gateway and device MAC up front, so no setter call is
     * needed before build().
     */
    public static class BuilderIpcAp2 {
        int version;
        String ssid;
        String psw;
        String gateWayIpStr;
        String serverCode;
        String lang;
        String bssidStr;
        int timezoneOffset;

        String apGateWayStr;
        String deviceMac;

        public BuilderIpcAp2(int version, String ssid, String psw, String gateWayIpStr,
                             String serverCode, String lang,
                             String bssidStr, int timezoneOffset,
                             String apGateWayStr, String deviceMac) {
            this.version = version;
            this.ssid = ssid;
            this.psw = psw;
            this.gateWayIpStr = gateWayIpStr;
            this.serverCode = serverCode;
            this.lang = lang;
            this.bssidStr = bssidStr;
            this.timezoneOffset = timezoneOffset;

            this.apGateWayStr = apGateWayStr;
            this.deviceMac = deviceMac;
        }

        public ParamBind build() {
            ParamBind paramBind = new ParamBind();
            paramBind.version = this.version;
            paramBind.ssid = this.ssid;
            paramBind.psw = this.psw;
            paramBind.gateWayIpStr = this.gateWayIpStr;
            paramBind.apGateWayStr = this.apGateWayStr;
            paramBind.serverCode = this.serverCode;
            paramBind.lang = this.lang;
            paramBind.bssidStr = this.bssidStr;
            paramBind.timezoneOffset = this.timezoneOffset;
            // ParamBind has no deviceMac field, so the device MAC lands in lanMac, the same field
            // BuilderLanBind fills.
            paramBind.lanMac = this.deviceMac;

            return paramBind;
        }
    }

    // 局域网搜索绑定
    public static class BuilderLanBind {
        String serverCode;         // 服务器编号
        String lang;               // 语言
        String gateWayIpStr;
        String ipcIp;              // 设备ip

        String lanMac;      // 设备mac
        String lanKey;      // 局域网搜索密钥
        int mgrIp;          // 管理员ip地址

        public BuilderLanBind(String serverCode, String lang,
                              String gateWayIpStr, String ipcIp,
                              String lanMac, String lanKey,
                              int mgrIp) {
            this.serverCode = serverCode;
            this.lang = lang;
            this.gateWayIpStr = gateWayIpStr;
            this.ipcIp = ipcIp;
            this.lanMac = lanMac;
            this.lanKey = lanKey;
            this.mgrIp = mgrIp;
        }

        /**
         * Sets only the seven LAN values; ssid, psw and bssidStr stay null, timezoneOffset stays
         * 0, and version keeps its preset 1 because this builder never assigns it.
         */
        public ParamBind build() {
            ParamBind paramBind = new ParamBind();
            paramBind.serverCode = this.serverCode;
            paramBind.lang = this.lang;
            paramBind.gateWayIpStr = this.gateWayIpStr;
            paramBind.ipcIp = this.ipcIp;
            paramBind.lanMac = this.lanMac;
            paramBind.lanKey = this.lanKey;
            paramBind.mgrIp = this.mgrIp;

            return paramBind;
        }
    }


    // 4G 配网
    public static class Builder4GBind {
        String ssid;

        public Builder4GBind(String ssid) {
            this.ssid = ssid;
        }

        /**
         * Only the ssid is carried over; every other field keeps its default, including version 1
         * and timeoutSecond 2.
         */
        public ParamBind build() {
            ParamBind paramBind = new ParamBind();
            paramBind.ssid = this.ssid;

            return paramBind;
        }
    }
}
