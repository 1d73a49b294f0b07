/*
 * Defines device and app property codes as int constants inside annotation types with source
 * retention, so the annotations exist only for source checks and are absent from class files. Two
 * methods return the batch-queryable codes as two fixed arrays, and a third turns a code into its
 * decimal string. Codes are five-digit numbers whose leading two digits group related properties,
 * such as 16xxx for the DEVP_VIDEO names.
 */
package com.pw.sdk.core.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PwConstProperty {
    /**
     * 设备属性批量查询接口使用此批量设置设备属性回调（WORD属性类型）
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface DevPropertySupportBatch {
        /**
         * This annotation holds 60 codes. Each one repeats the same number in DevProperty, except
         * DevP_10019, DevP_18006 and DevP_18007, which DevProperty does not declare. DevP_10012 is
         * listed here but appears in neither array returned below, so it is not part of either
         * batch.
         */
        int DevP_10001 = 10001;
        int DevP_10003 = 10003;
        int DevP_10007 = 10007;
        int DevP_10008 = 10008;
        int DevP_10010 = 10010;
        int DevP_10011 = 10011;
        int DevP_10012 = 10012;
        int DevP_10018 = 10018;
        //设备电池电压，单位伏（v），电压低到0间隔为1
        int DevP_10019 = 10019;
        int DevP_11001 = 11001;
        int DevP_11002 = 11002;
        int DevP_11003 = 11003;
        int DevP_11004 = 11004;
        int DevP_11005 = 11005;
        int DevP_11006 = 11006;
        int DevP_12001 = 12001;
        int DevP_12002 = 12002;
        int DevP_13001 = 13001;
        int DevP_13002 = 13002;
        int DevP_13003 = 13003;
        int DevP_13004 = 13004;
        int DevP_13005 = 13005;
        int DevP_14001 = 14001;
        int DevP_14004 = 14004;
        int DevP_14005 = 14005;
        int DevP_14006 = 14006;
        int DevP_14007 = 14007;
        int DevP_14008 = 14008;
        int DevP_14009 = 14009;
        int DevP_14010 = 14010;
        int DevP_15005 = 15005;
        int DevP_15007 = 15007;
        int DevP_15008 = 15008;
        int DevP_16001 = 16001;
        int DevP_16002 = 16002;
        int DevP_16003 = 16003;
        int DevP_16004 = 16004;
        int DevP_16005 = 16005;
        int DevP_16006 = 16006;
        int DevP_16008 = 16008;
        int DevP_16009 = 16009;
        int DevP_16010 = 16010;
        int DevP_16011 = 16011;
        int DevP_17001 = 17001;
        int DevP_17006 = 17006;
        int DevP_17007 = 17007;
        int DevP_18001 = 18001;
        int DevP_18002 = 18002;
        int DevP_18004 = 18004;
        int DevP_18006 = 18006;
        int DevP_18007 = 18007;
        int DevP_19002 = 19002;
        int DevP_19003 = 19003;
        int DevP_19006 = 19006;
        int DevP_20001 = 20001;
        int DevP_20007 = 20007;
        int DevP_20008 = 20008;
        int DevP_21001 = 21001;
        int DevP_21002 = 21002;
        int DevP_21003 = 21003;
    }

    /**
     * 设备属性类型（WORD属性类型）
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface DevProperty {
        /**
         * Full device property list; each trailing comment gives the symbolic name for that code.
         * Some names appear under two codes, DEVP_AP_PWD at 11005 and 13005 and DEVP_REC_STATE at
         * 14011 and 15009, so match on the number, not the name.
         */
        int DevP_10001 = 10001;           // DEVP_PWD
        int DevP_10002 = 10002;           // DEVP_PWD_MD5
        int DevP_10003 = 10003;           // DEVP_BUZZER_ENABLE
        int DevP_10004 = 10004;           // DEVP_BUZZER_HOME
        int DevP_10005 = 10005;           // DEVP_BUZZER_HALF
        int DevP_10006 = 10006;           // DEVP_BUZZER_AWAY
        int DevP_10007 = 10007;           // DEVP_LOW_ANI
        int DevP_10008 = 10008;           // DEVP_BUZZER_VOLUME
        int DevP_10009 = 10009;           // DEVP_IMEI
        int DevP_10010 = 10010;           // DEVP_APP_PRI
        int DevP_10011 = 10011;           // DEVP_EVT_PRI
        int DevP_10012 = 10012;           // DEVP_EVT_REC_PRI
        int DevP_10013 = 10013;           // DEVP_EVT_LOG
        int DevP_10014 = 10014;           // DEVP_CH_SYS_VERSION
        int DevP_10015 = 10015;           // DEVP_BT_MAC
        int DevP_10016 = 10016;           // DEVP_WIFI_MAC
        int DevP_10017 = 10017;           // DEVP_DEV_NAME
        int DevP_10018 = 10018;           // DEVP_CH_BATTERY_LEVEL

        int DevP_11001 = 11001;           // DEVP_AP_NAME
        int DevP_11002 = 11002;           // DEVP_AP_GW
        int DevP_11003 = 11003;           // DEVP_AP_NETMASK
        int DevP_11004 = 11004;           // DEVP_AP_DNS
        int DevP_11005 = 11005;           // DEVP_AP_PWD
        int DevP_11006 = 11006;           // DEVP_AP_SRC_DNS
        int DevP_11007 = 11007;           // DEVP_AP_IP

        int DevP_12001 = 12001;           // DEVP_WAN_IP_MODE
        int DevP_12002 = 12002;           // DEVP_WAN_IP
        int DevP_12003 = 12003;           // DEVP_WAN_DNS_MODE
        int DevP_12004 = 12004;           // DEVP_WAN_DNS

        int DevP_13001 = 13001;           // DEVP_AP_LIST
        int DevP_13002 = 13002;           // DEVP_AP_AUTO
        int DevP_13003 = 13003;           // DEVP_AP_SSID
        int DevP_13004 = 13004;           // DEVP_AP_SEC
        int DevP_13005 = 13005;           // DEVP_AP_PWD
        int DevP_13006 = 13006;           // DEVP_AP_CUR
        int DevP_13007 = 13007;           // DEVP_AP_STATUS
        int DevP_13008 = 13008;           // DEVP_AP_RSSI

        /**
         * There is no 14002; this group runs from 14001 and resumes at 14003.
         */
        int DevP_14001 = 14001;           // DEVP_ALARM_EN
        int DevP_14003 = 14003;           // DEVP_PIR_RANGE
        int DevP_14004 = 14004;           // DEVP_SWITCH_7100
        int DevP_14005 = 14005;           // DEVP_LOW_DOWN_SWITCH
        int DevP_14006 = 14006;           // DEVP_USE_MODE
        int DevP_14007 = 14007;           // DEVP_RECOVER_BATTERY
        int DevP_14008 = 14008;           // DEVP_ALARM_HOME
        int DevP_14009 = 14009;           // DEVP_PAIR_MODE_ENABLE
        int DevP_14010 = 14010;           // DEVP_ALARM_STATE
        int DevP_14011 = 14011;           // DEVP_REC_STATE

        int DevP_15001 = 15001;           // DEVP_CLOUD_SERVER
        int DevP_15002 = 15002;           // DEVP_CLOUD_PORT
        int DevP_15003 = 15003;           // DEVP_CLOUD_ID
        int DevP_15004 = 15004;           // DEVP_CLOUD_PWD
        int DevP_15005 = 15005;           // DEVP_CLOUD_TYPE
        int DevP_15006 = 15006;           // DEVP_REC_TYPE
        int DevP_15007 = 15007;           // DEVP_REC_TIME_7110
        int DevP_15008 = 15008;           // DEVP_WEEK_REC
        int DevP_15009 = 15009;           // DEVP_REC_STATE
        int DevP_15010 = 15010;           // DEVP_REC_FORMAT

        /**
         * DevP_16007 (DEVP_MIRROR) is the only code in this group that is not in the batch set.
         */
        int DevP_16001 = 16001;           // DEVP_VIDEO_SIZE
        int DevP_16002 = 16002;           // DEVP_VIDEO_FORMAT
        int DevP_16003 = 16003;           // DEVP_VIDEO_FPS
        int DevP_16004 = 16004;           // DEVP_VIDEO_GOP
        int DevP_16005 = 16005;           // DEVP_VIDEO_BITRATE
        int DevP_16006 = 16006;           // DEVP_VIDEO_TYPE
        int DevP_16007 = 16007;           // DEVP_MIRROR
        int DevP_16008 = 16008;           // DEVP_VIDEO_HISTOGRAM
        int DevP_16009 = 16009;           // DEVP_IRCUT_MODE
        int DevP_16010 = 16010;           // DEVP_VIDEO_CTRL
        int DevP_16011 = 16011;           // DEVP_LIGHT_MODE

        /**
         * Of this group, only 17001, 17006 and 17007 are in the batch set.
         */
        int DevP_17001 = 17001;           // DEVP_DETECT_CTRL
        int DevP_17002 = 17002;           // DEVP_DETECT_AREA
        int DevP_17003 = 17003;           // DEVP_DETECT_SENS
        int DevP_17004 = 17004;           // DEVP_DETECT_PERIOD
        int DevP_17005 = 17005;           // DEVP_DETECT_CHECK
        int DevP_17006 = 17006;           // DEVP_DETECT_ALARM_TIME
        int DevP_17007 = 17007;           // DEVP_DETECT_MSG
        int DevP_17008 = 17008;           // DEVP_DETECT_ALARM

        /**
         * This group stops at 18004, while the batch set also carries 18006 and 18007.
         */
        int DevP_18001 = 18001;           // DEVP_NTP_SERVER
        int DevP_18002 = 18002;           // DEVP_TM_CORRECT
        int DevP_18003 = 18003;           // DEVP_TM_UPDATE
        int DevP_18004 = 18004;           // DEVP_DST_EN

        int DevP_19001 = 19001;           //DEVP_WILD_PWD
        int DevP_19002 = 19002;           //DEVP_IR_CMD_ID
        int DevP_19003 = 19003;           //DEVP_IR_KEY
        int DevP_19004 = 19004;           //DEVP_LEARN_ID
        int DevP_19005 = 19005;           //DEVP_LEARN_KEY
        int DevP_19006 = 19006;           //DEVP_SCAN_FREQ_EN

        int DevP_20001 = 20001;           //DEVP_SCREEN_BIRGHT
        int DevP_20002 = 20002;           //DEVP_SCREEN_BLACK
        int DevP_20003 = 20003;           //DEVP_BUZZER_TIME
        int DevP_20004 = 20004;           //DEVP_CONTROL_ENABLE
        int DevP_20005 = 20005;           //DEVP_AC_N
        int DevP_20006 = 20006;           //DEVP_AC_S
        int DevP_20007 = 20007;           //DEVP_ALARM_TIME
        int DevP_20008 = 20008;           //DEVP_HIST_ENABLE

        /**
         * Codes 21001 to 21009 have no symbolic name in this file, and only 21001 to 21003 are
         * also in the batch set.
         */
        int DevP_21001 = 21001;
        int DevP_21002 = 21002;

        int DevP_21003 = 21003;
        int DevP_21004 = 21004;
        int DevP_21005 = 21005;
        int DevP_21006 = 21006;
        int DevP_21007 = 21007;
        int DevP_21008 = 21008;
        int DevP_21009 = 21009;

        /**
         * These two codes are not in DevPropertySupportBatch, so neither batch array includes
         * them.
         */
        int DevP_22001 = 22001;           //DEVP_PG_VIDEO_BITRATE
        int DevP_22002 = 22002;           //DEVP_STORAGE_STATUS
    }


    /**
     * APP属性
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface AppProperty {
        /**
         * App-side codes use the 30000 range, so they do not overlap the device codes, which go no
         * higher than 22002 here.
         */
        int AppP_30001 = 30001;             // APPP_MULTI_GUN_SEND
    }

    /**
     * Builds a new array on each call, so a caller may change it without affecting later calls. It
     * holds the 32 batch codes from 10001 to 15008 in ascending order, which is every batch code
     * below 16000 except 10012.
     */
    public static int[] devPropertyBatchCodes1() {
        // The annotation on this local array only marks it for source checks; at run time the
        // array is a plain int array.
        @DevPropertySupportBatch int[] devPropertyBatchCodes = {DevPropertySupportBatch.DevP_10001, DevPropertySupportBatch.DevP_10003,
                DevPropertySupportBatch.DevP_10007, DevPropertySupportBatch.DevP_10008, DevPropertySupportBatch.DevP_10010,
                DevPropertySupportBatch.DevP_10011, DevPropertySupportBatch.DevP_10018, DevPropertySupportBatch.DevP_10019, DevPropertySupportBatch.DevP_11001,
                DevPropertySupportBatch.DevP_11002, DevPropertySupportBatch.DevP_11003, DevPropertySupportBatch.DevP_11004,
                DevPropertySupportBatch.DevP_11005, DevPropertySupportBatch.DevP_11006, DevPropertySupportBatch.DevP_12001,
                DevPropertySupportBatch.DevP_12002, DevPropertySupportBatch.DevP_13001, DevPropertySupportBatch.DevP_13002,
                DevPropertySupportBatch.DevP_13003, DevPropertySupportBatch.DevP_13004, DevPropertySupportBatch.DevP_13005,
                DevPropertySupportBatch.DevP_14001, DevPropertySupportBatch.DevP_14004, DevPropertySupportBatch.DevP_14005,
                DevPropertySupportBatch.DevP_14006, DevPropertySupportBatch.DevP_14007, DevPropertySupportBatch.DevP_14008,
                DevPropertySupportBatch.DevP_14009, DevPropertySupportBatch.DevP_14010, DevPropertySupportBatch.DevP_15005,
                DevPropertySupportBatch.DevP_15007, DevPropertySupportBatch.DevP_15008};
        return devPropertyBatchCodes;
    }

    /**
     * Companion to devPropertyBatchCodes1, holding the 27 batch codes from 16001 to 21003 in
     * ascending order in a new array on each call. Together the two arrays split the batch set at
     * 16000, and no code is in both.
     */
    public static int[] devPropertyBatchCodes2() {
        @DevPropertySupportBatch int[] devPropertyBatchCodes = {
                DevPropertySupportBatch.DevP_16001, DevPropertySupportBatch.DevP_16002, DevPropertySupportBatch.DevP_16003,
                DevPropertySupportBatch.DevP_16004, DevPropertySupportBatch.DevP_16005, DevPropertySupportBatch.DevP_16006,
                DevPropertySupportBatch.DevP_16008, DevPropertySupportBatch.DevP_16009,
                DevPropertySupportBatch.DevP_16010, DevPropertySupportBatch.DevP_16011,
                DevPropertySupportBatch.DevP_17001, DevPropertySupportBatch.DevP_17006, DevPropertySupportBatch.DevP_17007,
                DevPropertySupportBatch.DevP_18001, DevPropertySupportBatch.DevP_18002, DevPropertySupportBatch.DevP_18004, DevPropertySupportBatch.DevP_18006, DevPropertySupportBatch.DevP_18007,
                DevPropertySupportBatch.DevP_19002, DevPropertySupportBatch.DevP_19003, DevPropertySupportBatch.DevP_19006,
                DevPropertySupportBatch.DevP_20001, DevPropertySupportBatch.DevP_20007, DevPropertySupportBatch.DevP_20008,
                DevPropertySupportBatch.DevP_21001, DevPropertySupportBatch.DevP_21002, DevPropertySupportBatch.DevP_21003
        };
        return devPropertyBatchCodes;
    }

    //id转字符串
    public static String toStr(@PwConstProperty.DevPropertySupportBatch int key) {
        // Returns the decimal text of the code, so 16005 becomes "16005". The annotation does not
        // check the argument at run time, so any int, negative ones included, is converted the
        // same way.
        return String.valueOf(key);
    }
}
