/*
 * Binds device items into a selectable list for assigning devices to one group (mGroupId). Each
 * row shows a thumbnail loaded from the per-user thumbnail path and a name, optionally followed by
 * the device's group. It also has a checkbox whose checked and enabled state comes from comparing
 * the device's group id with mGroupId. Checkbox changes are forwarded to the OnItemCheck set
 * through setOnItemCheck.
 */
package com.pw.app.ipcpro.component.device.group;

import app.storage.FilePaths;

import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.model.item.ItemModDevice;
import com.pw.app.ipcpro.viewholder.VhItemGroupDevicesSelector;
import com.pw.sdk.android.init.AppClient;

import java.util.List;
import java.util.Locale;

import files.FileUtils;
import imageloading.GlideImageLoader;
import imageloading.ScaleTypeConstants;
import resources.ResourceHelper;
import com.pw.app.ipcpro.utils.ViewUtils;

public class AdapterGroupDevicesSelector extends BaseMultiItemQuickAdapter<ItemModDevice, VhItemGroupDevicesSelector> {

    /**
     * Receives the bound row's item and the box's new checked state.
     */
    public interface OnItemCheck {
        void onCheckedChanged(final ItemModDevice item, final boolean isChecked);
    }

    // 0: show the device name only; otherwise the group name is appended
    private int mMode;

    /**
     * Group being edited. Devices already in it start checked, devices with group id 0 can be
     * picked, and devices in any other group are shown disabled.
     */
    private int mGroupId;

    public void setOnItemCheck(OnItemCheck onItemCheck) {
        mOnItemCheck = onItemCheck;
    }

    private OnItemCheck mOnItemCheck;

    public AdapterGroupDevicesSelector(List<ItemModDevice> data, int groupId, int mode) {
        super(data);

        this.mGroupId = groupId;
        this.mMode = mode;
    }

    @Override
    protected void convert(VhItemGroupDevicesSelector holder, ItemModDevice item) {

        this.setVThumbnail(holder, item);
        String itemText = item.getDeviceName();
        // Example: with mode 1, device "Cam" in group "Home" shows "Cam (Home)". With an empty
        // group name, or with mode 0, it shows just "Cam".
        if (mMode != 0 && !TextUtils.isEmpty(item.getDevice().getGroupName())) {
            itemText = String.format(Locale.getDefault(), "%s (%s)", itemText, item.getDevice().getGroupName());
        }
        holder.vName.setText(itemText);

        this.setVCheck(holder, item);
    }

    @Override
    public VhItemGroupDevicesSelector onCreateDefViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.S0, parent, false);
        VhItemGroupDevicesSelector vh = new VhItemGroupDevicesSelector(v);

        // draw round corners on the view
        ViewUtils.setRoundCorner(vh.vThumbnail, ResourceHelper.getThemeDimensionPixelSize(mContext, R.attr.u));
        return vh;
    }

    /**
     * @param holder VH
     * @param item   Item Data
     */
    private void setVCheck(VhItemGroupDevicesSelector holder, ItemModDevice item) {
        boolean isChecked = false;
        boolean isEnable;
        // Three cases. A group id equal to mGroupId gives checked and enabled. A group id of 0
        // gives unchecked and enabled. Any other group id gives unchecked and disabled.
        if (item.getDevice().getGroupId() == mGroupId) {
            isChecked = true;
            isEnable = true;
        } else if (item.getDevice().getGroupId() == 0) {
            isEnable = true;
        } else {
            isEnable = false;
        }

        // Taps on the box itself are ignored, so its state changes only when code calls
        // setChecked.
        holder.vCheck.setClickable(false);
        holder.vCheck.setEnabled(isEnable);

        // Enabled boxes take the theme colour R.attr.f. Disabled boxes get a null tint list
        // instead.
        ColorStateList colorStateList = null;
        if (isEnable) {
            colorStateList = ColorStateList.valueOf(ResourceHelper.getThemeAttributeValue(mContext, R.attr.f));
        }
        holder.vCheck.setButtonTintList(colorStateList);
        // The old listener is cleared before setChecked, so rebinding a recycled holder does not
        // fire the previous item's callback. The new listener is then attached and captures this
        // row's item.
        holder.vCheck.setOnCheckedChangeListener(null);
        holder.vCheck.setChecked(isChecked);
        holder.vCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (mOnItemCheck != null) {
                    mOnItemCheck.onCheckedChanged(item, isChecked);
                }
            }
        });
    }


    private void setVThumbnail(VhItemGroupDevicesSelector holder, ItemModDevice item) {
        // set enable
        final int selectGroupid = item.getDevice().getGroupId();
        // Uses the same rule as the checkbox: the row is clickable only for devices in this group
        // or in no group.
        boolean isEnable = (selectGroupid == mGroupId || selectGroupid == 0);
        holder.itemView.setClickable(isEnable);

        String userName = AppClient.getInstance().getUserName();
        String fileName = FilePaths.getThumbnailPath(mContext, userName, item.getDeviceId());
        // The thumbnail file's last-modified time is passed with its path as the load signature,
        // together with R.drawable.n1.
        long timestamp = FileUtils.getLastModified(fileName);
        GlideImageLoader.loadWithSignature(mContext, holder.vThumbnail, ScaleTypeConstants.CENTER_CROP, fileName, timestamp, R.drawable.n1);
    }
}
