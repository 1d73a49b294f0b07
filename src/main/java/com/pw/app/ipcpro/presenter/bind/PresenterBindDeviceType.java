/*
 * Handles the first bind step, where the user picks a device type. Wi-Fi resets the retry counter,
 * sets type and bind type to 1 and posts step 10. 4G opens an input dialog that must receive a
 * 16-character code, which PwSdk turns into a MAC stored as a Pw4GBindDevice before step 43 is
 * posted. Back posts step 1, and initData resets the device type to 0 in the activity-scoped
 * VmBind.
 */
package com.pw.app.ipcpro.presenter.bind;

import app.tracking.IntTrackedValue;

import observable.ObservableValue;

import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.LifecycleOwner;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.dialog.base.InputDialog;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhBindDeviceType;
import com.pw.app.ipcpro.viewmodel.bind.VmBind;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.core.model.Pw4GBindDevice;

import app.click.ThrottleClickListener;

import java.util.Map;

import callback.InputResultListener;

public class PresenterBindDeviceType extends PresenterAndroidBase {
    VhBindDeviceType vh;
    Map<String, Object> items;

    @Override
    public void onInitView() {
        super.onInitView();
    }

    @Override
    public void initData(Fragment fragment) {
        viewModel = new ViewModelProvider(mFragmentActivity).get(VmBind.class);
        // VmBind outlives this presenter, so the type is reset to 0 on each init to keep a choice
        // from an earlier pass from carrying over.
        viewModel.setDeviceType(0);
    }

    @Override
    public void initViewEvent() {
        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                viewModel.workFlowBind.setValue(new IntTrackedValue(1));
            }
        });

        vh.ll4g.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMannual4GDialog();
            }
        });

        vh.llwifi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All fields are set before the step is posted, so whatever handles step 10 finds
                // them already updated.
                viewModel.setDeviceType(1);
                viewModel.initTryConnectionTimes();
                viewModel.setBindType(1);
                viewModel.workFlowBind.setValue(new IntTrackedValue(10));
            }
        });
    }

    @Override
    public void initDataEvent(LifecycleOwner lifecycleOwner) {

    }

    VmBind viewModel;

    /**
     * Input flows through the InputResultListener; valid input advances the workflow, and any
     * other input produces a toast and leaves the user on this step.
     */
    private void showMannual4GDialog() {
        InputDialog.create().setInputResultListener(new InputResultListener() {
            @Override
            public void onResult(String data) {
                // Only exactly 16 characters pass: a 15-character entry gets the length toast, and
                // a 16-character entry that analysis4GUuid maps to null or "" gets the
                // invalid-code toast.
                if (data.length() == 16) {
                    String mac16 = PwSdk.PwModuleBind.analysis4GUuid(data);
                    if (TextUtils.isEmpty(mac16)) {
                        ToastUtils.showToastOnUiThread(mFragmentActivity, mFragmentActivity.getString(R.string.bind4gUuidInvalid));
                        return;
                    }
                    // Upper-cases the MAC so the stored value has one case no matter how the SDK
                    // returns it.
                    mac16 = mac16.toUpperCase();
                    Pw4GBindDevice item = new Pw4GBindDevice();
                    item.setMac(mac16);
                    viewModel.setBindInfo4gDevice(item);
                    viewModel.workFlowBind.setValue(new IntTrackedValue(43));
                } else {
                    ToastUtils.showToastOnUiThread(mFragmentActivity, mFragmentActivity.getString(R.string.bind4gUuidLengthInvalid));
                }
            }
        })
                .setConfirmListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                    }
                })
                .postShow(mFragmentActivity);
    }

    private ObservableValue liveDataRegion = new ObservableValue();

}
