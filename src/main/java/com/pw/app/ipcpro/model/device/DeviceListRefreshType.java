/*
 * Lists the int codes allowed for a device list refresh kind. The @IntDef annotation lets lint
 * flag any other int wherever @DeviceListRefreshType marks a field, parameter or return value.
 */
package com.pw.app.ipcpro.model.device;

import androidx.annotation.IntDef;

@IntDef(value = {DeviceListRefreshType.None
        , DeviceListRefreshType.DoingGetListData
        , DeviceListRefreshType.DoneGetListData
        , DeviceListRefreshType.RefreshFullList
        , DeviceListRefreshType.RefreshDeviceItem
        , DeviceListRefreshType.RefreshDeviceItemWithOnline
        , DeviceListRefreshType.RefreshPositionItem
        , DeviceListRefreshType.RefreshListBigTypeItems
})
public @interface DeviceListRefreshType {

    // The codes are grouped by tens: 0 to 2 for fetch status, 10 for the full list, 20s for a
    // single device, 30 for a position and 40 for a big-type block. A new code must not reuse an
    // existing value.
    int None = 0;
    // 正在获取列表数据
    int DoingGetListData = 1;
    // 更新列表完毕
    int DoneGetListData = 2;
    // 重建列表
    int RefreshFullList = 10;
    // 刷新某一个元素项
    int RefreshDeviceItem = 20;
    // 刷新某一个元素项，并含是否在线信息
    int RefreshDeviceItemWithOnline = 21;
    // 刷新某列表位置的元素项
    int RefreshPositionItem = 30;
    // 刷新某大类型分块
    int RefreshListBigTypeItems = 40;
}
