/*
 * Binds each trial-device model to a row built from item_nv_trial_device. Each row shows a
 * selected or unselected icon with the matching tint, the device name, and a firmware notice. The
 * tints are held in fields and read on every bind, so each row reflects the tint current when it
 * was last bound.
 */
package com.pw.app.ipcpro.presenter.device.ability;

import android.content.res.ColorStateList;
import android.view.View;

import androidx.core.widget.ImageViewCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.model.device.ModelTrialSelectDevice;
import com.pw.app.ipcpro.viewholder.VhItemNvTrialDevice;

import java.util.List;

public class AdapterSelectTrialDevice extends BaseQuickAdapter<ModelTrialSelectDevice, VhItemNvTrialDevice> {

    private ColorStateList mSelectTint;

    private ColorStateList mUnSelectTint;

    private int mVasCode;

    /**
     * Only rows bound after this call get the new tint; rows already on screen keep their old tint
     * until they are rebound.
     */
    public void setSelectTint(ColorStateList selectTint) {
        mSelectTint = selectTint;
    }

    public AdapterSelectTrialDevice(List<ModelTrialSelectDevice> models) {
        super(R.layout.item_nv_trial_device, models);
    }

    @Override
    protected void convert(VhItemNvTrialDevice item, ModelTrialSelectDevice nvModel) {
        final boolean checked = nvModel.isSelected();
        if (checked) {
            item.vSelect.setImageResource(R.drawable.ic_trial_device_selected);
            ImageViewCompat.setImageTintList(item.vSelect, mSelectTint);
        } else {
            item.vSelect.setImageResource(R.drawable.ic_trial_device_unselected);
            ImageViewCompat.setImageTintList(item.vSelect, mUnSelectTint);
        }

        item.vDeviceName.setText(nvModel.getDeviceName());

        // The firmware notice is hidden for supported firmware and shown otherwise.
        if (nvModel.isFwVerSupport()) {
            item.vFw.setVisibility(View.GONE);
        } else {
            item.vFw.setVisibility(View.VISIBLE);
        }
    }
}
