/*
 * A mutable message reporting tracking state: an API-version flag plus integer track type, state,
 * auto-calibration and screen values.
 */
package com.pw.app.ipcpro.model.bus;

/**
 * With no constructor declared, every field starts at false or 0 and must be assigned directly by
 * the sender.
 */
public class BusModTrackState {
    public boolean isApiV2;
    public int trackType;
    public int state;
    public int autoCalibration;
    public int monoPtzScreen;

    @Override
    public String toString() {
        return "BusModTrackState{" +
                "isApiV2=" + isApiV2 +
                ", trackType=" + trackType +
                ", state=" + state +
                ", autoCalibration=" + autoCalibration +
                ", monoPtzScreen=" + monoPtzScreen +
                '}';
    }
}
