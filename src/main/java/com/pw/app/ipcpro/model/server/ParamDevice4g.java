/*
 * Extends ParamDevice with three cellular identifiers, iccid, imsi and msn, bound by Gson to keys
 * of the same names. The inherited device fields bind as they do in the parent. Its toString is
 * inherited, so these three fields do not show in it.
 */
package com.pw.app.ipcpro.model.server;

import com.google.gson.annotations.SerializedName;

public class ParamDevice4g extends ParamDevice {

    @SerializedName(value = "iccid")
    private String iccid;
    @SerializedName(value = "imsi")
    private String imsi;
    @SerializedName(value = "msn")
    private String msn;

    public String getIccid() {
        return iccid;
    }

    public String getImsi() {
        return imsi;
    }

    public String getMsn() {
        return msn;
    }

    public void setIccid(String iccid) {
        this.iccid = iccid;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public void setMsn(String msn) {
        this.msn = msn;
    }

}
