/*
 * Holds one device's state for one service code: whether it is loading, the start and end of its
 * validity period in milliseconds, and an open/close flag. Every constructor chains to the
 * no-argument one, so the times start at 0 and the flag at FLAG_UNKNOWN before any ids are filled
 * in. The ORDER_ constants name order states, but no field here holds one. The class stores and
 * reports values as given.
 */
package com.pw.app.ipcpro.model.base.ability;

/**
 * 能力值管理，设备当前能力值，能力值有效期
 */
public class ModelAbilityManager {

    /**
     * 初始值
     **/
    public static final int FLAG_UNKNOWN = -1;
    /**
     * 关闭
     */
    public static final int FLAG_CLOSE = 0;
    /**
     * 开启
     */
    public static final int FLAG_OPEN = 1;


    /**
     * 加载中
     */
    public static final int ORDER_LOADING = 0;

    /**
     * 存在有效期内的能力值
     */
    public static final int ORDER_VALID = 1;
    /**
     * 当前用户未购买套餐
     */
    public static final int ORDER_NOT_PURCHASED = 2;

    /**
     * 存在过期的能力值
     */
    public static final int ORDER_EXPIRED = 3;


    /**
     * 设备 ID
     */
    private int deviceId;

    /**
     * 能力 ID，服务编码
     */
    private int vasCode;

    /**
     * 是否加载中
     */
    private boolean loading;
    /**
     * 有效期开始时间
     */
    private long orderStartTimeInMs;
    /**
     * 有效期结束时间
     */
    private long orderExpireTimeInMs;
    /**
     * 服务开启关闭标志
     */
    private int flag;

    /**
     * Sets the defaults that every other constructor relies on by calling this() first. deviceId
     * and vasCode stay 0 and loading stays false until a caller sets them.
     */
    public ModelAbilityManager() {
        orderStartTimeInMs = 0;
        orderExpireTimeInMs = 0;
        flag = FLAG_UNKNOWN;
    }

    /**
     * Calls this() before assigning, so the 0 times and FLAG_UNKNOWN flag still apply.
     */
    public ModelAbilityManager(int deviceId) {
        this();
        this.deviceId = deviceId;
    }

    public ModelAbilityManager(int deviceId, int vasCode) {
        this();
        this.deviceId = deviceId;
        this.vasCode = vasCode;
    }

    /**
     * The loading value passed here replaces the false default. All other state matches the
     * two-argument form.
     */
    public ModelAbilityManager(int deviceId, int vasCode, boolean loading) {
        this();
        this.deviceId = deviceId;
        this.vasCode = vasCode;
        this.loading = loading;
    }

    public int getDeviceId() {
        return deviceId;
    }


    public int getFlag() {
        return flag;
    }

    public long getOrderExpireTimeInMs() {
        return orderExpireTimeInMs;
    }

    public long getOrderStartTimeInMs() {
        return orderStartTimeInMs;
    }


    public int getVasCode() {
        return vasCode;
    }


    public boolean isLoading() {
        return loading;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * Stores any int as given. Nothing here checks it against FLAG_UNKNOWN, FLAG_CLOSE or
     * FLAG_OPEN.
     */
    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * Takes a boxed Long so a missing server value can be passed straight in. A null becomes 0, so
     * longValue() is never called on null.
     */
    public void setOrderExpireTimeInMs(Long orderExpireTimeInMs) {
        if (orderExpireTimeInMs == null) {
            this.orderExpireTimeInMs = 0;
            return;
        }
        this.orderExpireTimeInMs = orderExpireTimeInMs.longValue();
    }

    /**
     * Same null rule as the expire-time setter: null gives 0, any other value is unboxed and
     * stored.
     */
    public void setOrderStartTimeInMs(Long orderStartTimeInMs) {
        if (orderStartTimeInMs == null) {
            this.orderStartTimeInMs = 0;
            return;
        }
        this.orderStartTimeInMs = orderStartTimeInMs.longValue();
    }

    public void setVasCode(int vasCode) {
        this.vasCode = vasCode;
    }

    @Override
    public String toString() {
        return "ModelAbilityManager{" +
                "deviceId=" + deviceId +
                ", vasCode=" + vasCode +
                ", loading=" + loading +
                ", orderStartTimeInMs=" + orderStartTimeInMs +
                ", orderExpireTimeInMs=" + orderExpireTimeInMs +
                ", flag=" + flag +
                '}';
    }
}
