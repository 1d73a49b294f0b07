/*
 * Holds a join-plan request body that the constructors build once and nothing changes afterwards:
 * a time string, one UserInfo and an array of DeviceInfo. Gson serialises the private fields
 * directly, so no getters are needed, and under Gson's default settings a null field is left out
 * of the JSON.
 */
package model;

/**
 * Body of the join-plan request: when it was made, the user and the user's devices. Sent as JSON
 * through Gson, so the field names are the keys.
 */
public class JoinPlanRequest {

    /**
     * Every value comes from the caller unchecked. The constructor takes them in field order, so
     * two int or two String arguments that are swapped still compile and are sent under each
     * other's keys.
     */
    public static class UserInfo {

        private final String serverCode;

        private final int accountId;

        private final String userName;

        private final String language;

        private final String regionCode;

        private final int timeZoneOffsetSec;

        private final int appId;

        private final int versionCode;

        public UserInfo(String serverCode, int accountId, String userName, String language, String regionCode,
                        int timeZoneOffsetSec, int appId, int versionCode) {
            this.serverCode = serverCode;
            this.accountId = accountId;
            this.userName = userName;
            this.language = language;
            this.regionCode = regionCode;
            this.timeZoneOffsetSec = timeZoneOffsetSec;
            this.appId = appId;
            this.versionCode = versionCode;
        }
    }

    /**
     * One entry of deviceList. online and ownership are Strings, so they appear quoted in the
     * JSON, and all twelve constructor arguments are positional, as in UserInfo.
     */
    public static class DeviceInfo {

        private final String mac;

        private final int deviceId;

        private final String name;

        private final String deviceParam;

        private final String firmwareVersion;

        private final String serverCode;

        private final String online;

        private final String ownership;

        private final String imsi;

        private final String iccid;

        private final String imei;

        private final int aiCapability;

        public DeviceInfo(String mac, int deviceId, String name, String deviceParam, String firmwareVersion,
                          String serverCode, String online, String ownership, String imsi, String iccid, String imei,
                          int aiCapability) {
            this.mac = mac;
            this.deviceId = deviceId;
            this.name = name;
            this.deviceParam = deviceParam;
            this.firmwareVersion = firmwareVersion;
            this.serverCode = serverCode;
            this.online = online;
            this.ownership = ownership;
            this.imsi = imsi;
            this.iccid = iccid;
            this.imei = imei;
            this.aiCapability = aiCapability;
        }
    }

    private final String time;

    private final UserInfo userInfo;

    /**
     * Gson writes the array as a JSON array in array order, and a null array leaves the deviceList
     * key out.
     */
    private final DeviceInfo[] deviceList;

    public JoinPlanRequest(String time, UserInfo userInfo, DeviceInfo[] deviceList) {
        this.time = time;
        this.userInfo = userInfo;
        this.deviceList = deviceList;
    }
}
