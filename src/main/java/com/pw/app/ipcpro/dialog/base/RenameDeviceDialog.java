/*
 * Shows a rename dialog for the device whose id is held in DataRepoDeviceSetting, prefilled with
 * that device's current name, plus a list of four preset names that copy into the edit field when
 * tapped. Every text change re-runs refreshValidPrompt, which sets the prompt text and colour.
 * Confirm checks the name's length, its characters and whether another device already uses it,
 * then shows DialogTimedTip and calls the SDK rename on a background thread. On success it updates
 * the device model, posts a BusDevSettingEvent, resyncs the device list, closes both dialogs and
 * passes the name to resultCallback. The setters return this so they chain after newInstance.
 */
package com.pw.app.ipcpro.dialog.base;

import app.click.TextChangedListener;
import app.click.ThrottleClickListener;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.component.common.adapter.AdapterName;
import com.pw.app.ipcpro.model.bus.BusDevSettingEvent;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDevices;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhDialogRename;
import com.pw.rv.helper.QuickRecycleHelper;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkVerify;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwDeviceBase;

import java.util.ArrayList;
import java.util.List;

import callback.InputResultListener;
import keyboard.KeyboardUtil;
import logging.Logger;
import resources.ResourceHelper;

public class RenameDeviceDialog extends BaseViewDialog {
    /**
     * Assigned in onViewCreated. refreshValidPrompt and every click handler dereference it, so
     * they can only run once the view exists.
     */
    private VhDialogRename renameViewHolder;
    /**
     * Receives the final name only after the SDK rename succeeds. May be null.
     */
    private InputResultListener resultCallback;
    /**
     * Runs before the dialog closes on cancel. When it is null, cancel only hides the keyboard and
     * closes.
     */
    private View.OnClickListener cancelListener;


    public static RenameDeviceDialog newInstance() {
        Logger.info("DialogRename: newInstance()");
        return new RenameDeviceDialog();
    }

    /**
     * The checks run in a fixed order, so only the first failure is shown. A string that is both
     * too long and has illegal characters gets the length message (R.string.be), not the character
     * one. Only the legal-characters-without-4-byte-UTF-8 branch uses the R.attr.e colour; the
     * other three branches use R.attr.b.
     */
    private void refreshValidPrompt(String inputStr) {
        // The theme colour lookup needs a Context. If the text watcher fires while the fragment is
        // detached, the prompt is left as it was and a warning is logged.
        if (getContext() == null) {
            Logger.warn("DialogRename: refreshValidPrompt: called with: text=[" + inputStr + "], context is null.");
            return;
        }
        if (TextUtils.isEmpty(inputStr)) {
            renameViewHolder.vPromptError.setText(R.string.j3);
            int colorOfRed = ResourceHelper.getThemeAttributeValue(getContext(), R.attr.b);
            renameViewHolder.vPromptError.setTextColor(colorOfRed);
        } else if (!PwSdkVerify.PwVerifyDevice.verifyLegalLength(inputStr)) {
            renameViewHolder.vPromptError.setText(R.string.be);
            int colorOfRed = ResourceHelper.getThemeAttributeValue(getContext(), R.attr.b);
            renameViewHolder.vPromptError.setTextColor(colorOfRed);
        } else if (PwSdkVerify.PwVerifyDevice.verifyLegalChar(inputStr) &&
                !PwSdkVerify.PwVerifyDevice.verifyByte4Utf8Char(inputStr)) {
            renameViewHolder.vPromptError.setText(R.string.hf);
            int colorOfGraySystem = ResourceHelper.getThemeAttributeValue(getContext(), R.attr.e);
            renameViewHolder.vPromptError.setTextColor(colorOfGraySystem);
        } else {
            renameViewHolder.vPromptError.setText(R.string.n6);
            int colorOfRed = ResourceHelper.getThemeAttributeValue(getContext(), R.attr.b);
            renameViewHolder.vPromptError.setTextColor(colorOfRed);
        }
    }

    @Override
    protected int getResId() {
        return R.layout.s5;
    }

    @Override
    protected void onAfterUIInited() {

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        renameViewHolder = new VhDialogRename(view);
        // The order of these four resource strings is the order of rows in the preset list.
        List<String> strings = new ArrayList<>();
        strings.add(mFragmentActivity.getString(R.string.Y9));
        strings.add(mFragmentActivity.getString(R.string.aa));
        strings.add(mFragmentActivity.getString(R.string.ba));
        strings.add(mFragmentActivity.getString(R.string.Z9));
        AdapterName adapterName = new AdapterName(strings);
        QuickRecycleHelper.bindLinearLayoutV(mFragmentActivity, renameViewHolder.vRecyclerView, adapterName);
        adapterName.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                String item = (String) adapter.getItem(position);
                // setText fires the text watcher registered below, so picking a preset also
                // refreshes the prompt.
                renameViewHolder.vNewName.setText(item);
            }
        });

        // Registered before the prefill further down, so setting the current device name also runs
        // refreshValidPrompt once.
        renameViewHolder.vNewName.addTextChangedListener(new TextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                String inputStr = s.toString();
                refreshValidPrompt(inputStr);
            }
        });

        int curDeviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
        PwDeviceBase device = DataRepoDevices.getInstance().getDevice(curDeviceId);
        // When the repository has no device for this id, the field stays empty, no prompt is
        // computed and the keyboard is not opened.
        if (device != null) {
            String deviceName = device.getDeviceName();
            renameViewHolder.vNewName.setText(deviceName);
            renameViewHolder.vNewName.requestFocus();
            // Selecting all the text means the first keystroke replaces the old name instead of
            // appending to it.
            renameViewHolder.vNewName.selectAll();
            KeyboardUtil.showKeyboard(getActivity(), renameViewHolder.vNewName);
        }

        renameViewHolder.vCancel.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(@NonNull View view) {
                Context context = view.getContext();
                // Hides the keyboard first, then runs the caller's listener, then closes.
                KeyboardUtil.hideKeyboard(context, renameViewHolder.vNewName);
                if (cancelListener != null) {
                    cancelListener.onClick(view);
                }
                postClose();
            }
        });

        renameViewHolder.vConfirm.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(@NonNull View view) {
                // The id is read again at click time. The device here comes from DeviceManager's
                // data source, not from the DataRepoDevices lookup used for the prefill.
                final int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
                final PwDevice device = DeviceManager.getDataSource().getDevice(deviceId);
                final String newName = renameViewHolder.vNewName.getText().toString();
                // An empty field falls back to the device's MAC. Clearing the field and pressing
                // confirm submits device.getMac() as the new name.
                String deviceName = TextUtils.isEmpty(newName) && newName != null ? device.getMac() : newName;
                // Each rejection here and below only shows a toast and returns, leaving the dialog
                // open for another try.
                if (!PwSdkVerify.PwVerifyDevice.verifyLegalLength(deviceName)) {
                    ToastUtils.showToastByResId(getContext(), R.string.m3);
                    return;
                }
                //判断输入框的名字是否合法
                boolean isValid = PwSdkVerify.PwVerifyDevice.verifyDeviceName(deviceName);
                if (isValid) {
                    // A name already used by another device (as decided by DataRepoDevices given
                    // this device id) is rejected before any network work starts.
                    boolean isRepeatDevName = DataRepoDevices.getInstance().checkDeviceNameExist(deviceId, deviceName);
                    if (isRepeatDevName) {
                        ToastUtils.showToastByResId(getContext(), R.string.O3);
                        return;
                    }
                    FragmentActivity activity = getActivity();
                    // The activity is captured on the main thread and used to hide the keyboard
                    // and show the timed tip before the background work starts.
                    KeyboardUtil.hideKeyboard(activity, renameViewHolder.vNewName);
                    DialogTimedTip.getInstance().postShow(activity);
                    // PwSdk.PwModuleDevice.rename is a synchronous call, so it runs on the global
                    // executor under the name "Rename".
                    ThreadExeUtil.execGlobal("Rename", new Runnable() {
                        @Override
                        public void run() {
                            Logger.infoFormat("DialogRename: rename device,new name=%s", deviceName);
                            boolean renamed = PwSdk.PwModuleDevice.rename(deviceId, deviceName);
                            // On failure only the timed tip is closed. The rename dialog stays
                            // open with the user's text.
                            if (!renamed) {
                                closeTip();
                                ToastUtils.showToastByResId(getContext(), R.string.B4);
                                Logger.errorFormat("DialogRename: rename failed,code=%d", renamed);
                            } else {
                                Logger.info("DialogRename: rename device,device=" + device);
                                //刷新设备名称
                                device.setDeviceName(deviceName);
                                org.greenrobot.eventbus.EventBus.getDefault().post(new BusDevSettingEvent<>(1, deviceId, deviceName));
                                DataRepoDevices.getInstance().getDevicesSync(false, null, true);
                                //关闭弹窗
                                closeTip();
                                postClose();
                                if (resultCallback != null) {
                                    resultCallback.onResult(deviceName);
                                }
                                Logger.info("DialogRename: rename device dialog finished");
                            }
                        }

                        // Shared by both branches so the timed tip is closed whether the rename
                        // succeeds or fails.
                        private void closeTip() {
                            DialogTimedTip.getInstance().postClose();
                        }
                    });
                } else {
                    ToastUtils.showToastByResId(getContext(), R.string.P3);
                }
            }
        });
    }

    /**
     * Optional. It is read at click time, so it can be set any time before cancel is pressed.
     */
    public RenameDeviceDialog setCancelListener(View.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
        return this;
    }

    /**
     * Optional. It is read only after a successful rename.
     */
    public RenameDeviceDialog setResultCallback(InputResultListener resultCallback) {
        this.resultCallback = resultCallback;
        return this;
    }
}
