/*
 * List adapter that shows each searched device as one itemSearchedDevice row, writing the device's
 * getMac value into tvMac.
 */
package com.pw.app.ipcpro.component.common;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.app.ipcpro.R;
import com.pw.sdk.core.model.PwSearchedDevice;

import java.util.List;

public class AdapterSearchedDevices extends BaseQuickAdapter<PwSearchedDevice, BaseViewHolder> {

    public AdapterSearchedDevices(List<PwSearchedDevice> devices) {
        super(R.layout.itemSearchedDevice, devices);
    }

    @Override
    protected void convert(BaseViewHolder helper, PwSearchedDevice item) {
        // Only the MAC is bound; a null MAC leaves the text view empty.
        helper.setText(R.id.tvMac, item.getMac());
    }
}
