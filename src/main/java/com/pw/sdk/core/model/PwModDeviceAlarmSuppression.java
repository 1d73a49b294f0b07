/*
 * Holds a device's alarm-suppression switch and a companion prompt value, keyed by device and user
 * id. Only the switch is interpreted here, through isAlarmSuppressionOn. promptAlarmSuppression is
 * only stored and returned. The fields are public and also have setters.
 */
package com.pw.sdk.core.model;

public class PwModDeviceAlarmSuppression {


    public int deviceId, userId;
    public int enableAlarmSuppression, promptAlarmSuppression;

    public int getDeviceId() {
        return deviceId;
    }

    public int getEnableAlarmSuppression() {
        return enableAlarmSuppression;
    }

    public int getPromptAlarmSuppression() {
        return promptAlarmSuppression;
    }

    public int getUserId() {
        return userId;
    }

    public boolean isAlarmSuppressionOn() {
        // Only 1 counts as on.
        return enableAlarmSuppression == 1;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setEnableAlarmSuppression(int enableAlarmSuppression) {
        this.enableAlarmSuppression = enableAlarmSuppression;
    }

    public void setPromptAlarmSuppression(int promptAlarmSuppression) {
        this.promptAlarmSuppression = promptAlarmSuppression;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "PwModDeviceAlarmSuppression{" +
                "deviceId=" + deviceId +
                ", userId=" + userId +
                ", enableAlarmSuppression=" + enableAlarmSuppression +
                ", promptAlarmSuppression=" + promptAlarmSuppression +
                '}';
    }
}
