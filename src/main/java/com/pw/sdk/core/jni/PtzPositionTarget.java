/*
 * Describes where to aim a PTZ move. Instances are built only through three static factories,
 * which share a private create for the common fields. Each factory stores its CMD_ constant in cmd
 * and sets only the extra fields its mode needs: direction adds right, and unit adds surfaceCode
 * and scaleType. Fields that a mode does not set keep Java defaults (false, 0).
 */
package com.pw.sdk.core.jni;

/**
 * 云台定位目标：按通道、按方向或按单元(枪机)给出画面中的点与区域。
 */
public class PtzPositionTarget {
    public static final int CMD_CHANNEL = 1;
    public static final int CMD_DIRECTION = 2;
    public static final int CMD_UNIT = 3;

    private int cmd;
    private int deviceId;
    private int channelId;
    private boolean right;
    private int surfaceCode;
    private int scaleType;
    private float x;
    private float y;
    private float width;
    private float height;

    /**
     * Private, so every instance gets its cmd through a factory; x, y, width and height are stored
     * as given, with no range check.
     */
    private static PtzPositionTarget create(int cmd, int deviceId, int channelId, float x, float y, float width, float height) {
        PtzPositionTarget target = new PtzPositionTarget();
        target.cmd = cmd;
        target.deviceId = deviceId;
        target.channelId = channelId;
        target.x = x;
        target.y = y;
        target.width = width;
        target.height = height;
        return target;
    }

    public static PtzPositionTarget newCmdChannel(int deviceId, int channelId, float x, float y, float width, float height) {
        return create(CMD_CHANNEL, deviceId, channelId, x, y, width, height);
    }

    public static PtzPositionTarget newCmdDirection(int deviceId, int channelId, boolean right, float x, float y, float width, float height) {
        PtzPositionTarget target = create(CMD_DIRECTION, deviceId, channelId, x, y, width, height);
        target.right = right;
        return target;
    }

    public static PtzPositionTarget newCmdUnit(int deviceId, int channelId, int surfaceCode, int scaleType, float x, float y, float width, float height) {
        PtzPositionTarget target = create(CMD_UNIT, deviceId, channelId, x, y, width, height);
        target.surfaceCode = surfaceCode;
        target.scaleType = scaleType;
        return target;
    }

    @Override
    public String toString() {
        return "PtzPositionTarget{cmd=" + cmd + ", deviceId=" + deviceId + ", channelId=" + channelId
                + ", right=" + right + ", surfaceCode=" + surfaceCode + ", scaleType=" + scaleType
                + ", x=" + x + ", y=" + y + ", width=" + width + ", height=" + height + '}';
    }
}
