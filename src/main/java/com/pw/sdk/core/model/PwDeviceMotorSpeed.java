/*
 * Speed settings for a device's ball and gun motors, written through setters and read back as UI
 * levels. getUiSpeedByType inverts the scale: small device values mean fast, so they map to the
 * highest UI level.
 */
package com.pw.sdk.core.model;

/**
 * 云台电机速度：devType 0 球机，1 枪机；电机值 1 快、3 中、5 慢
 */
public class PwDeviceMotorSpeed {

    private int deviceId;
    private int userId;
    private int devType;
    private int ballSpeed;
    private int gunSpeed;

    public PwDeviceMotorSpeed() {
    }

    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setDevType(int devType) {
        this.devType = devType;
    }

    public void setBallSpeed(int ballSpeed) {
        this.ballSpeed = ballSpeed;
    }

    public void setGunSpeed(int gunSpeed) {
        this.gunSpeed = gunSpeed;
    }

    /**
     * The UI level (3 fast, 2 middle, 1 slow) of the ball (type 0) or gun (other types) motor.
     */
    public int getUiSpeedByType(int type) {
        // Any type other than 0 reads gunSpeed.
        int speed = type == 0 ? ballSpeed : gunSpeed;
        // Values of 0 or below also map to 3. Examples: 1 gives 3, 3 gives 2 and 5 gives 1; in
        // between, 2 falls in with 3 and 4 falls in with 5.
        if (speed <= 1) {
            return 3;
        }
        if (speed <= 3) {
            return 2;
        }
        return 1;
    }

    @Override
    public String toString() {
        return "PwDeviceMotorSpeed{" +
                "deviceId=" + deviceId +
                ", userId=" + userId +
                ", devType=" + devType +
                ", ballSpeed=" + ballSpeed +
                ", gunSpeed=" + gunSpeed +
                '}';
    }
}
