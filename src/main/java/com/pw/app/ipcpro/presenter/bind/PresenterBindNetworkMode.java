/*
 * Runs the network-mode choice screen of the bind flow, and its layout and outcomes depend on
 * vm.getBindType(). Bind type 1 hides the wired card, and any other type hides the 4G card and
 * shows Wi-Fi and wired. Each card click records a "network_mode" BindStepFlow event, stores a
 * bind protocol number (and for 4G a Pw4GBindDevice) on the shared VmBind, then posts a value to
 * workFlowBind so the flow moves on. Later bind steps read these VmBind values. The manual 4G path
 * posts only after the input dialog gets a valid id.
 */
package com.pw.app.ipcpro.presenter.bind;

import app.tracking.IntTrackedValue;

import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.click.ThrottleClickListener;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.dialog.base.InputDialog;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhBindNetworkMode;
import com.pw.app.ipcpro.viewmodel.bind.VmBind;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.core.model.Pw4GBindDevice;
import com.pw.sdk.core.web.bind.BindStepFlow;

import logging.Logger;

import callback.InputResultListener;

public class PresenterBindNetworkMode extends PresenterAndroidBase {
    private static final String TAG = "PresenterBindNetworkMode";
    private VhBindNetworkMode vh;
    private VmBind vm;

    @Override
    public void initData(Fragment fromFragment) {
        // Scoped to the activity, so every bind presenter in that activity gets the same VmBind;
        // the protocol and device stored here stay visible to later steps.
        vm = new ViewModelProvider(mFragmentActivity).get(VmBind.class);
    }

    @Override
    public void initViewEvent() {
        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                Logger.log("[PresenterBindNetworkMode]onThrottleClick() vBack.");
                // Back posts workflow value 1; the step record is added after the post, so both
                // happen in one click.
                vm.workFlowBind.postValue(new IntTrackedValue(1));
                BindStepFlow stepFlow = new BindStepFlow("network_mode");
                stepFlow.appendEvent("back");
                vm.bindEventHelper().addStep(stepFlow);
            }
        });

        vh.cvModeWifi.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                Logger.log("[PresenterBindNetworkMode]onThrottleClick() cvModeWifi.");
                BindStepFlow stepFlow = new BindStepFlow("network_mode");
                stepFlow.appendEvent("mode_wifi");
                vm.bindEventHelper().addStep(stepFlow);
                // Called only on the Wi-Fi path, before protocol 1 is stored and workflow value 10
                // is posted.
                vm.initTryConnectionTimes();
                vm.setBindProtocol(1);
                vm.workFlowBind.postValue(new IntTrackedValue(10));
            }
        });

        vh.cvMode4g.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                int bindType = vm.getBindType();
                Logger.log("[PresenterBindNetworkMode]onThrottleClick() cvMode4g. bindType=[" + bindType + "].");

                BindStepFlow stepFlow = new BindStepFlow("network_mode");
                stepFlow.appendEvent("mode_4g");
                vm.bindEventHelper().addStep(stepFlow);

                // Bind type 1 posts nothing here; the dialog listener posts value 43 once the
                // input is valid.
                if (bindType == 1) {
                    showManual4gDialog();
                } else {
                    // qr bind.
                    Pw4GBindDevice bindDevice = new Pw4GBindDevice();
                    // Without QR info the MAC becomes an empty string, and the flow still posts
                    // protocol 4 and value 42.
                    bindDevice.setMac(vm.getQrInfo() != null ? vm.getQrInfo().getSzMac() : "");
                    vm.setBindInfo4gDevice(bindDevice);
                    vm.setBindProtocol(4);
                    vm.workFlowBind.postValue(new IntTrackedValue(42));
                }
            }
        });

        vh.cvModeWire.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                int bindType = vm.getBindType();
                Logger.log("[PresenterBindNetworkMode]onThrottleClick() cvModeWire. bindType=[" + bindType + "].");
                BindStepFlow stepFlow = new BindStepFlow("network_mode");
                stepFlow.appendEvent("mode_wire");
                vm.bindEventHelper().addStep(stepFlow);

                // Bind type 1 uses protocol 3 and value 40; other types use protocol 2 with value
                // 10, the same workflow value the Wi-Fi card posts but a different protocol.
                if (bindType == 1) {
                    // 有线绑定
                    vm.setBindProtocol(3);
                    vm.workFlowBind.postValue(new IntTrackedValue(40));
                } else {
                    vm.setBindProtocol(2);
                    vm.workFlowBind.postValue(new IntTrackedValue(10));
                }
            }
        });
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();

        // Records a step with no event on each display, separate from the click events above.
        BindStepFlow stepFlow = new BindStepFlow("network_mode");
        vm.bindEventHelper().addStep(stepFlow);
    }

    @Override
    public void onInitView() {
        super.onInitView();

        int bindType = vm.getBindType();
        Logger.log("[PresenterBindNetworkMode]onInitView() bindType=[" + bindType + "].");

        // Only the wired card and hint change for type 1; the Wi-Fi and 4G cards keep their layout
        // visibility.
        if (bindType == 1) {
            vh.tvHint.setText(R.string.bind_mode_hint_manual);
            vh.cvModeWire.setVisibility(View.GONE);
        } else {
            vh.cvMode4g.setVisibility(View.GONE);
            vh.cvModeWifi.setVisibility(View.VISIBLE);
            vh.cvModeWire.setVisibility(View.VISIBLE);
            vh.tvHint.setText(R.string.bind_mode_hint_qr);
        }
    }

    /**
     * Validates input by length only: 16 chars is treated as a 4G uuid and converted to a MAC, 12
     * chars is used as a MAC, any other length shows an invalid-id toast.
     */
    private void showManual4gDialog() {
        InputDialog inputDialog = InputDialog.create();
        inputDialog.setInputResultListener(new InputResultListener() {
            @Override
            public void onResult(String result) {
                // accepts a 12-char mac or a 16-char 4G uuid
                if (result.length() == 12 || result.length() == 16) {
                    // For a uuid, the SDK returns the MAC; an empty or null result shows a toast
                    // and returns without storing anything.
                    if (result.length() == 16) {
                        String uuid = result;
                        String mac = PwSdk.PwModuleBind.analysis4GUuid(uuid);
                        Logger.logFormat("[PresenterBindNetworkingMode]result=%s, return_value=%s", uuid, mac);
                        if (TextUtils.isEmpty(mac)) {
                            ToastUtils.showToastOnUiThread(mFragmentActivity, mFragmentActivity.getString(R.string.bind_4g_uuid_invalid));
                            return;
                        } else {
                            mac = mac.toUpperCase();
                        }
                        result = mac;
                    } else {
                        // Upper-casing normalizes a typed MAC, e.g. "a1b2c3d4e5f6" becomes
                        // "A1B2C3D4E5F6".
                        result = result.toUpperCase();
                        Logger.logFormat("[PresenterBindNetworkingMode]mac=%s", result);
                    }

                    Pw4GBindDevice bindDevice = new Pw4GBindDevice();
                    bindDevice.setMac(result);
                    // Marks the MAC as typed in, which the QR path leaves unset; value 43 (not 42)
                    // also tells the flow this was a manual 4G entry.
                    bindDevice.setInputMac(true);
                    vm.setBindInfo4gDevice(bindDevice);
                    vm.setBindProtocol(4);
                    vm.workFlowBind.postValue(new IntTrackedValue(43));
                } else {
                    ToastUtils.showToastOnUiThread(mFragmentActivity, mFragmentActivity.getString(R.string.bind_input_id_invalid));
                }
            }
        }).setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).postShow(mFragmentActivity);
    }
}
