/*
 * Serializable holder of six int flags describing a device's PIR state, rendered either as JSON
 * through JSONUtil or as a one-line log string.
 */
package com.pw.app.ipcpro.model.device.alarm;

import com.pw.sdk.android.util.JSONUtil;

import java.io.Serializable;

public class ModDevAlarmPirDiagnoseInfo implements Serializable {
    public int pirSupport;
    public int pirOpen;
    public int pirStream;
    public int pirTrigger;
    public int pirMotion;
    public int pirBoth;

    public ModDevAlarmPirDiagnoseInfo(){
    }
    /**
     * Sets only pirSupport; the other five flags keep the int default of 0, as do all six with the
     * no-arg constructor.
     */
    public ModDevAlarmPirDiagnoseInfo(int pirSupport){
        this.pirSupport = pirSupport;
    }
    
    
    public String toJsonStr(){
        return JSONUtil.toJsonString(this);
    }

    @Override
    public String toString() {
        return "ModDevAlarmPirDiagnoseInfo{" +
                "pirSupport=" + pirSupport +
                ", pirOpen=" + pirOpen +
                ", pirStream=" + pirStream +
                ", pirTrigger=" + pirTrigger +
                ", pirMotion=" + pirMotion +
                ", pirBoth=" + pirBoth +
                '}';
    }
}
