package com.pw.app.ipcpro.model.item;

/**
 * 设备列表的大类型
 */
public @interface ItemDeviceListBigType {
    /** 空类型 */
    int None = 0;
    /** 设备类型 */
    int DeviceBigType = 1;
    /** 广告类型 */
    int AdBigType = 2;
}
