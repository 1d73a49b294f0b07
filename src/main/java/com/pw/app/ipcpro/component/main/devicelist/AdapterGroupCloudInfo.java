/*
 * List adapter that shows each device's name next to a cloud icon, choosing one of two drawables
 * by whether the cloud purchase repository says cloud info should show for that device.
 */
package com.pw.app.ipcpro.component.main.devicelist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.ImageViewCompat;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoCloudPurchases;
import com.pw.app.ipcpro.model.item.ItemModDevice;
import com.pw.app.ipcpro.viewholder.VhItemGroupCloudInfo;

import java.util.List;

public class AdapterGroupCloudInfo extends BaseMultiItemQuickAdapter<ItemModDevice, VhItemGroupCloudInfo> {

    public AdapterGroupCloudInfo(List<ItemModDevice> data) {
        super(data);
    }

    @Override
    protected void convert(VhItemGroupCloudInfo holder, ItemModDevice item) {
        holder.vName.setText(item.getDeviceName());
        // The singleton is queried on every bind, so a row picks up the repository's current
        // answer whenever it is rebound.
        if (DataRepoCloudPurchases.getInstance().needShowCloudInfo(item.getDevice())) {
            holder.vCloudIcon.setImageResource(R.drawable.R);
        } else {
            holder.vCloudIcon.setImageResource(R.drawable.Q);
        }
    }

    @Override
    protected VhItemGroupCloudInfo onCreateDefViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.R0, parent, false);
        VhItemGroupCloudInfo holder = new VhItemGroupCloudInfo(view);
        // The tint list is cleared once, when the holder is created, so every drawable later set
        // on this icon is drawn in its own colors with no tint applied.
        ImageViewCompat.setImageTintList(holder.vCloudIcon, null);
        return holder;
    }
}
