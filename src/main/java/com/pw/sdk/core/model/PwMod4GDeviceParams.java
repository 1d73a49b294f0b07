/*
 * Holds a device's cellular module readings and identifiers: RSSI, an operator code, the
 * technology, IMSI, ICCID, IMEI, CGSN, three reserve fields and an online network type. Neither
 * full constructor fills iccid or imei; only their setters do. getNetType is the one method with
 * logic: it reads two IMSI digits, maps them to one of three operator names, and otherwise returns
 * "-".
 */
package com.pw.sdk.core.model;

import android.util.Log;

import java.io.Serializable;
import java.util.Arrays;

public class PwMod4GDeviceParams implements Serializable {
    private int RSSI;
    private int oper;
    private String technology;
    private String imsi;
    private String iccid;
    private String imei;
    private String cgsn;
    private int[] reserve1;
    private String reserve2;
    private String reserve3;
    private int onlineNetType;

    public PwMod4GDeviceParams() {

    }

    /**
     * This form also leaves onlineNetType at 0, in addition to leaving iccid and imei null.
     */
    public PwMod4GDeviceParams(int RSSI, int oper, String technology, String imsi, String cgsn, int[] reserve1, String reserve2, String reserve3) {
        this.RSSI = RSSI;
        this.oper = oper;
        this.technology = technology;
        this.imsi = imsi;
        this.cgsn = cgsn;
        this.reserve1 = reserve1;
        this.reserve2 = reserve2;
        this.reserve3 = reserve3;
    }

    /**
     * Identical to the eight-argument constructor, but it also stores onlineNetType.
     */
    public PwMod4GDeviceParams(int RSSI, int oper, String technology, String imsi, String cgsn, int[] reserve1, String reserve2, String reserve3,int onlineNetType) {
        this.RSSI = RSSI;
        this.oper = oper;
        this.technology = technology;
        this.imsi = imsi;
        this.cgsn = cgsn;
        this.reserve1 = reserve1;
        this.reserve2 = reserve2;
        this.reserve3 = reserve3;
        this.onlineNetType = onlineNetType;
    }

    public int getRSSI() {
        return RSSI;
    }

    public void setRSSI(int RSSI) {
        this.RSSI = RSSI;
    }

    public int getOper() {
        return oper;
    }

    public void setOper(int oper) {
        this.oper = oper;
    }

    public String getTechnology() {
        return technology;
    }

    public void setTechnology(String technology) {
        this.technology = technology;
    }

    public String getImsi() {
        return imsi;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    /**
     * @return 字符串方式返回ICCID
     */
    public String getIccid() {
        return iccid;
    }

    public void setIccid(String iccid) {
        this.iccid = iccid;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getCgsn() {
        return cgsn;
    }

    public void setCgsn(String cgsn) {
        this.cgsn = cgsn;
    }

    /**
     * Returns the stored array itself, and the setter keeps the caller's array. Element changes
     * made through either side are therefore shared.
     */
    public int[] getReserve1() {
        return reserve1;
    }

    public void setReserve1(int[] reserve1) {
        this.reserve1 = reserve1;
    }

    public String getReserve2() {
        return reserve2;
    }

    public void setReserve2(String reserve2) {
        this.reserve2 = reserve2;
    }

    public String getReserve3() {
        return reserve3;
    }

    public void setReserve3(String reserve3) {
        this.reserve3 = reserve3;
    }

    public int getOnlineNetType() {
        return onlineNetType;
    }

    public void setOnlineNetType(int onlineNetType) {
        this.onlineNetType = onlineNetType;
    }

    @Override
    public String toString() {
        // Arrays.toString prints the elements of reserve1, or "null" when it is unset.
        return "PwMod4GDeviceParams{" +
                "RSSI=" + RSSI +
                ", oper=" + oper +
                ", technology='" + technology + '\'' +
                ", imsi='" + imsi + '\'' +
                ", iccid='" + iccid + '\'' +
                ", imei='" + imei + '\'' +
                ", cgsn='" + cgsn + '\'' +
                ", reserve1=" + Arrays.toString(reserve1) +
                ", reserve2='" + reserve2 + '\'' +
                ", reserve3='" + reserve3 + '\'' +
                ", onlineNetType=" + onlineNetType +
                '}';
    }

    public String getNetType() {
        // At least five characters are needed so that substring(3, 5) cannot throw. A null or
        // shorter IMSI is logged and falls through to "-".
        if (imsi != null && imsi.length() >= 5) {
            // Takes the fourth and fifth characters. For example, an IMSI starting "99901" gives
            // "01", which matches the second group.
            String netTypeCode = imsi.substring(3, 5);
            Log.i("PwMod4GDeviceParams", "getNetType: netTypeCode: " + netTypeCode);
            // Codes 00, 02, 04, 07 and 08 map to the first name. Codes 01, 06, 09 and 10 map to
            // the second, and 03, 05, 11 and 12 to the third. With digit codes, equalsIgnoreCase
            // behaves like equals.
            if (netTypeCode.equalsIgnoreCase("00") || netTypeCode.equalsIgnoreCase("02") || netTypeCode.equalsIgnoreCase("04") || netTypeCode.equalsIgnoreCase("07") || netTypeCode.equalsIgnoreCase("08")) {
                return "中国移动";
            } else if (netTypeCode.equalsIgnoreCase("01") || netTypeCode.equalsIgnoreCase("06") || netTypeCode.equalsIgnoreCase("09") || netTypeCode.equalsIgnoreCase("10")) {
                return "中国联通";
            } else if (netTypeCode.equalsIgnoreCase("03") || netTypeCode.equalsIgnoreCase("05") || netTypeCode.equalsIgnoreCase("11") || netTypeCode.equalsIgnoreCase("12")) {
                return "中国电信";
            }
        } else {
            Log.i("PwMod4GDeviceParams", "getNetType: imsi has error");
        }
        // Reached both for a code in no group, such as "13", and for a missing or short IMSI.
        return "-";
    }
}
