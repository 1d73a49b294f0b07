/*
 * Lists devices in the debug tool, inflating every row from one fixed layout and showing only each
 * device's name.
 */
package com.pw.app.ipcpro.component.device.tool;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.viewholder.VhItemDebugDevice;
import com.pw.sdk.core.model.PwDevice;

import java.util.List;

/**
 * 调试工具的 设备列表适配类
 */
public class AdapterDebugDeviceList extends BaseQuickAdapter<PwDevice, VhItemDebugDevice> {

    public AdapterDebugDeviceList(List<PwDevice> data) {
        // The layout is fixed here, so callers pass only the device list.
        super(R.layout.I0, data);
    }

    @Override
    protected void convert(VhItemDebugDevice viewHolder, PwDevice item) {

        viewHolder.vDeviceName.setText(item.getDeviceName());
    }
}
