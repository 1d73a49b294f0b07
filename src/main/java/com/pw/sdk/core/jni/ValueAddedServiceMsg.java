/*
 * Describes the state of one value-added service: its type, an open or closed flag, an order type,
 * and start and end times held as PwModPwTime. The time setters accept either a PwModPwTime or a
 * count of seconds. The seconds form builds the time with a GMT+0 zone and then calls the object
 * setter, so both paths share the same null handling.
 */
package com.pw.sdk.core.jni;

import com.pw.sdk.core.model.PwModPwTime;

import java.util.TimeZone;

public class ValueAddedServiceMsg {
    public static final int FLAG_CLOSE = 0;//关闭
    public static final int FLAG_OPEN = 1;//开启

    public static final int PERMANENT_ORDER = 2; //永久套餐

    public static final int ORDER_NORMAL = 0;//普通套餐
    public static final int ORDER_TRIAL = 1; //试用套餐

    private int vasType;
    private int flag;
    private int orderType;
    /**
     * Both times start as fresh objects, and the object setters replace null with a new instance,
     * so the getters never return null.
     */
    private PwModPwTime startPwTime = new PwModPwTime();
    private PwModPwTime endPwTime = new PwModPwTime();

    public PwModPwTime getEndPwTime() {
        return endPwTime;
    }

    public int getFlag() {
        return flag;
    }

    public int getOrderType() {
        return orderType;
    }

    public PwModPwTime getStartPwTime() {
        return startPwTime;
    }

    public int getVasType() {
        return vasType;
    }

    public void setEndPwTime(PwModPwTime endPwTime) {
        if(endPwTime == null) {
            this.endPwTime = new PwModPwTime();
        } else {
            this.endPwTime = endPwTime;
        }
    }
    /**
     * The zone is fixed at GMT+0 rather than taken from the default time zone.
     */
    public void setEndPwTime(long sec) {
        setEndPwTime(PwModPwTime.newInstance(sec, TimeZone.getTimeZone("GMT+0")));
    }
    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }
    public void setStartPwTime(PwModPwTime startPwTime) {
        if(startPwTime == null) {
            this.startPwTime = new PwModPwTime();
        } else {
            this.startPwTime = startPwTime;
        }
    }
    public void setStartPwTime(long sec) {
        setStartPwTime(PwModPwTime.newInstance(sec, TimeZone.getTimeZone("GMT+0")));
    }

    public void setVasType(int vasType) {
        this.vasType = vasType;
    }

    @Override
    public String toString() {
        return "ValueAddedServiceMsg{" +
                "vasType=" + vasType +
                ", flag=" + flag +
                ", orderType=" + orderType +
                ", startPwTime=" + startPwTime +
                ", endPwTime=" + endPwTime +
                '}';
    }
}
