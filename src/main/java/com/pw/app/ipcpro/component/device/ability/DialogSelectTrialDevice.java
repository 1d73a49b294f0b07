/*
 * A bottom-sheet dialog listing devices that can start a trial. The caller passes a service code
 * to newInstance(), feeds devices through setData() and gets the chosen device id from
 * Callback.onSelect(). Devices always land in mDataList first, but reach the adapter only while
 * mInited is set. onActivityCreated() sets the flag and pushes the list, setData() pushes again
 * while the flag holds, and onDestroyView() clears it. onCreate() reads the service code back, and
 * onCreateDialog() uses it to pick the selection tint.
 */
package com.pw.app.ipcpro.component.device.ability;

import app.click.ThrottleClickListener;

import resources.ResourceHelper;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.dialog.base.LayoutDialogFragment;
import com.pw.app.ipcpro.model.device.ModelTrialSelectDevice;
import com.pw.app.ipcpro.presenter.device.ability.AdapterSelectTrialDevice;
import com.pw.app.ipcpro.viewholder.VhDialogSelectTrialDevice;
import com.pw.rv.helper.QuickRecycleHelper;

import collection.ListUtils;

import java.util.ArrayList;
import java.util.List;

import logging.Logger;

/**
 * 设备试用选择
 */

public class DialogSelectTrialDevice extends LayoutDialogFragment {

    private static final String TAG = "DialogSelectTrialDevice";
    /**
     * The same key is read back from getArguments() in onCreate().
     */
    public static final String ARGS_VAS_CODE = "vas_code";

    public static DialogSelectTrialDevice newInstance(int vasCode) {
        Logger.debug("[DialogSelectTrialDevice]newInstance() vasCode = [" + vasCode + "]");
        DialogSelectTrialDevice fragment = new DialogSelectTrialDevice();
        fragment.setArgs(R.layout.dialog_select_trial_device, Gravity.BOTTOM)
                .putInt(ARGS_VAS_CODE, vasCode);
        return fragment;
    }

    /**
     * Keeps the latest setData() list even before the view exists, so devices set early are shown
     * once onActivityCreated() runs.
     */
    private final List<ModelTrialSelectDevice> mDataList = new ArrayList<>();
    /**
     * Starts with null data; replaceData() fills it from mDataList.
     */
    private final AdapterSelectTrialDevice mAdapter = new AdapterSelectTrialDevice(null);

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The flag is set before the push, so any later setData() call goes straight to the
        // adapter.
        mInited = true;
        mAdapter.replaceData(mDataList);
    }

    /**
     * volatile, so the flag written in lifecycle callbacks is visible to setData() callers on
     * other threads.
     */
    private volatile boolean mInited = false;

    /**
     * Default used when there are no arguments or the key is missing; it selects the first tint
     * branch.
     */
    private int mVasCode = 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Passing mVasCode as the default keeps 2 when the bundle lacks the key.
            mVasCode = bundle.getInt(ARGS_VAS_CODE, mVasCode);
        }
        Logger.debug("[DialogSelectTrialDevice]onCreate() vasCode= [" + mVasCode + "]");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Context context = getContext();
        vh = new VhDialogSelectTrialDevice(mView);
        vh.vClose.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        // selection tint depends on the value-added service code
        ColorStateList tint = null;
        // Codes 2 through 6 each map to their own tint color. Any other code leaves tint null, so
        // code 7, for example, passes null to setSelectTint().
        if (mVasCode == 2) {
            tint = ColorStateList.valueOf(ResourceHelper.getColor2(context, R.color.trial_tint_vas_code_2));
        } else if (mVasCode == 3) {
            tint = ColorStateList.valueOf(ResourceHelper.getColor2(context, R.color.trial_tint_vas_code_3));
        } else if (mVasCode == 4) {
            tint = ColorStateList.valueOf(ResourceHelper.getColor2(context, R.color.trial_tint_vas_code_4));
        } else if (mVasCode == 5) {
            tint = ColorStateList.valueOf(ResourceHelper.getColor2(context, R.color.trial_tint_vas_code_5));
        } else if (mVasCode == 6) {
            tint = ColorStateList.valueOf(ResourceHelper.getColor2(context, R.color.trial_tint_vas_code_6));
        }
        mAdapter.setSelectTint(tint);
        // Lays the device list out vertically and attaches the adapter.
        QuickRecycleHelper.bindLinearLayoutV(mView.getContext(), vh.vList, mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // item may be null. The dialog still closes in that case, but no callback fires.
                ModelTrialSelectDevice item = ListUtils.getItem(DialogSelectTrialDevice.this.mAdapter.getData(), i);
                Logger.debug("[DialogSelectTrialDevice]onItemClick()called. i = [" + i + "],item=[" + item + "]");
                // closeOnly
                dismissAllowingStateLoss();
                // callback
                Callback callback = mCallback;
                if (callback != null) {
                    if (item != null) {
                        callback.onSelect(DialogSelectTrialDevice.this, item.getDeviceId());
                    }
                }
            }
        });
        return dialog;
    }

    private VhDialogSelectTrialDevice vh;

    public interface Callback {

        void onSelect(DialogSelectTrialDevice dialog, int dev);
    }

    private Callback mCallback;

    /**
     * Unlike the other dialogs' setters, this returns nothing. Set it before the user can tap an
     * item, or the selection is lost.
     */
    public void setCallback(Callback callback) {
        this.mCallback = callback;
    }

    public void setData(List<ModelTrialSelectDevice> deviceOwnedList) {
        // A null list simply leaves the dialog empty.
        mDataList.clear();
        if (deviceOwnedList != null) {
            mDataList.addAll(deviceOwnedList);
        }
        if (mInited) {
            mAdapter.replaceData(mDataList);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that a setData() call after the view is gone only updates mDataList. The next
        // onActivityCreated() pushes that list to the adapter.
        mInited = false;
    }
}
