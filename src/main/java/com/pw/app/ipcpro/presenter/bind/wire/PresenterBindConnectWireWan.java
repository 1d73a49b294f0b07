/*
 * Runs one step of a device-binding flow where the user confirms a wired connection before
 * continuing. The Next button starts disabled and is enabled only while the confirmation checkbox
 * is checked. Back and Next clicks post different integer codes to workFlowBind on the shared
 * VmBind. initData must run before any click arrives, because every handler reads vm.
 */
package com.pw.app.ipcpro.presenter.bind.wire;

import app.click.ThrottleClickListener;

import resources.ResourceHelper;

import android.view.View;
import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.viewholder.VhBindConnectWireWan;
import com.pw.app.ipcpro.viewmodel.bind.VmBind;

import app.tracking.IntTrackedValue;

import logging.Logger;

import com.pw.app.ipcpro.utils.ViewUtils;

public class PresenterBindConnectWireWan extends PresenterAndroidBase  {
    private final String TAG = "PresenterBindConnectWireWan";

    VmBind vm;
    VhBindConnectWireWan vh;

    public PresenterBindConnectWireWan() {

    }

    @Override
    public void initData(Fragment fragment) {
        // Scoped to the activity, so every fragment in that activity gets this same VmBind
        // instance and its workFlowBind.
        vm = new ViewModelProvider(mFragmentActivity).get(VmBind.class);
    }

    @Override
    public void initViewEvent() {
        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                Logger.info("[" + TAG + "]onThrottleClick() vBack.");

                // Back posts 10, which differs from the 53 that Next posts, so whatever observes
                // workFlowBind can tell the two apart.
                vm.workFlowBind.post(new IntTrackedValue(10));
            }
        });

        // Tapping the row flips the checkbox, and setChecked triggers the change listener below,
        // so Next updates from row taps too.
        vh.vWireCheckLayout.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                boolean setChecked = !vh.vWireCheck.isChecked();
                Logger.info("[" + TAG + "]onThrottleClick() vWireCheckLayout. setChecked=[" + setChecked + "].");
                vh.vWireCheck.setChecked(setChecked);
            }
        });

        vh.vWireCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Logger.info("["+ TAG + "]onCheckedChanged() vWireCheck, isChecked = [" + isChecked + "]");
                // Next's enabled state always matches the checkbox: checked enables it, unchecked
                // disables it.
                if (isChecked) {
                    vh.vNext.setEnabled(true);
                }
                else {
                    vh.vNext.setEnabled(false);
                }
            }
        });

        vh.vNext.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                Logger.info("[" + TAG + "]onThrottleClick() vNext.");
                vm.workFlowBind.post(new IntTrackedValue(53));
            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();
        Logger.info("[" + TAG + "]onInitView() called");

        int generalTextColor = ResourceHelper.getAttrColor(mFragmentActivity, R.attr.t);
        ViewUtils.setTint(vh.vNext, generalTextColor);
        // Starts disabled so the user must check the box before Next can be clicked.
        vh.vNext.setEnabled(false);
    }
}
