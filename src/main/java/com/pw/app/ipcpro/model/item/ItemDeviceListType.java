package com.pw.app.ipcpro.model.item;

/**
 * 设备列表类型
 */
public @interface ItemDeviceListType {
    /** 空设备 */
    int deviceEmpty = 0;
    /** 未配网设备 */
    int deviceNoNet = 30;
    /** 添加设备 */
    int deviceAdd = 1;
    /** 支持枪球联动的设备 */
    int deviceElroTroLinkage = 4;
    /** 支持枪球联动的 枪摄像头 */
    int deviceUnitGun = 5;
    /** 支持枪球联动的 未配网设备 */
    int deviceNoNetElroTroLinkage = 31;
    /** 设备组 */
    int deviceGroup = 3;
    /** 普通设备 */
    int deviceNormal = 2;

    /** 列表最上方广告条目 */
    int adAtTop = 100;
    /** 列表最底部广告条目 */
    int adAtBottom = 101;
    /** 没有设备时的广告条目 */
    int adDevEmpty = 102;
    /** 没有设备时的广告和添加设备 */
    int adDevEmptyAndAddDev = 103;
}
