/*
 * Mutable holder with public fields for one work-mode row. isSelect marks the chosen mode, and
 * toString prints all four fields, including the durations that apply only to the custom mode.
 */
package com.pw.app.ipcpro.model.device;

/**
 * A work mode of a low-power device as listed on the work mode page: its type, whether it is the
 * chosen one, and for the custom mode the sleep and recording durations.
 */
public class ModelWorkModeSetting {
    public int modeType;
    public boolean isSelect;
    public int sleepDuration;
    public int recordDuration;

    @Override
    public String toString() {
        return "ModelWorkModeSetting{modeType=" + modeType + ", isSelect=" + isSelect
                + ", sleepDuration=" + sleepDuration + ", recordDuration=" + recordDuration + '}';
    }
}
