/*
 * Wraps a PwDevice as one entry of an adapter list whose layout is chosen by item type, adding a
 * page type and a record state to the device data. Each constructor reads the source device once
 * and copies its values through the inherited setters, so this object holds its own field values
 * from then on. The page type is fixed at construction, while the record state can change later
 * through its setter.
 */
package com.pw.app.ipcpro.model.base.item;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.pw.sdk.core.model.PwDevice;

public class ModelFunctionPager extends PwDevice implements MultiItemEntity {

    /**
     * Page type values that getItemType returns; both constructors overwrite the default with
     * itemType, which is not checked against these two values.
     */
    public static final int ITEM_PAGE_ONE = 1;
    public static final int ITEM_PAGE_TWO = 2;

    private int mEntityType = ITEM_PAGE_ONE;

    /**
     * Returns the page type passed to the constructor, so an adapter can pick a view for this
     * entry.
     */
    @Override
    public int getItemType() {
        return mEntityType;
    }

    public int getRecordState() {
        return recordState;
    }

    public void setRecordState(int recordState) {
        this.recordState = recordState;
    }

    /**
     * Starts at STATE_INIT (0) unless the three-argument constructor sets it; static constants are
     * set up when the class loads, so using STATE_INIT before its declaration is valid.
     */
    private int recordState = STATE_INIT;

    // 停止
    public static final int STATE_STOP = 1;
    // 开始
    public static final int STATE_START = 2;
    // 初始态
    public static final int STATE_INIT = 0;


    /**
     * Copies the device fields one by one and leaves recordState at STATE_INIT; any PwDevice field
     * not copied here keeps its default, and a null pwDevice throws NullPointerException on the
     * first getter.
     */
    public ModelFunctionPager(PwDevice pwDevice, int itemType) {
        this.setDeviceId(pwDevice.getDeviceId());
        this.setDeviceName(pwDevice.getDeviceName());
        this.setMac(pwDevice.getMac());
        this.setDifServer(pwDevice.isDifServer());
        this.setGroupName(pwDevice.getGroupName());
        this.setOnline(pwDevice.isOnline());
        this.setOwnerType(pwDevice.getOwnerType());
        this.setSupportUnion(pwDevice.isSupportUnion());
        this.setShareName(pwDevice.getShareName());
        this.setVer(pwDevice.isVer());
        this.setSupportAlarmCplx(pwDevice.isSupportAlarmCplx());
        this.setServerCode(pwDevice.getServerCode());
        this.setSupportRotate(pwDevice.isSupportRotate());
        this.setLowPower(pwDevice.isLowPower());
        this.setDeviceParam(pwDevice.getDeviceParam());
        this.setGroupId(pwDevice.getGroupId());
        this.setSupport4g(pwDevice.isSupport4g());
        this.setIsCloudOk(pwDevice.getIsCloudOk());
        this.setOwnerType(pwDevice.getOwnerType());
        mEntityType = itemType;

    }
    /**
     * Same field copy as the two-argument constructor, plus an explicit record state, for example
     * STATE_START (2), stored without a range check.
     */
    public ModelFunctionPager(PwDevice pwDevice, int itemType, int recordState) {
        this.setDeviceId(pwDevice.getDeviceId());
        this.setDeviceName(pwDevice.getDeviceName());
        this.setMac(pwDevice.getMac());
        this.setDifServer(pwDevice.isDifServer());
        this.setGroupName(pwDevice.getGroupName());
        this.setOnline(pwDevice.isOnline());
        this.setOwnerType(pwDevice.getOwnerType());
        this.setSupportUnion(pwDevice.isSupportUnion());
        this.setShareName(pwDevice.getShareName());
        this.setVer(pwDevice.isVer());
        this.setSupportAlarmCplx(pwDevice.isSupportAlarmCplx());
        this.setServerCode(pwDevice.getServerCode());
        this.setSupportRotate(pwDevice.isSupportRotate());
        this.setLowPower(pwDevice.isLowPower());
        this.setDeviceParam(pwDevice.getDeviceParam());
        this.setGroupId(pwDevice.getGroupId());
        this.setSupport4g(pwDevice.isSupport4g());
        this.setIsCloudOk(pwDevice.getIsCloudOk());
        mEntityType = itemType;
        this.recordState = recordState;
    }
}
