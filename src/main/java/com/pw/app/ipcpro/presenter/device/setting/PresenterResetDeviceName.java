/*
 * Edits a device's name. On view init it loads the stored name on a worker thread into the input
 * field, and a text watcher caps the name's length. Save validates the text, then renames the
 * device through the SDK on a worker thread. A successful rename updates the cached device object,
 * posts a settings event on the EventBus, re-syncs the device list and closes the page. A failure
 * leaves the page open with a toast. The device id comes from the DataRepoDeviceSetting singleton
 * and the device object from DataRepoDevices.
 */
package com.pw.app.ipcpro.presenter.device.setting;

import app.click.ThrottleClickListener;

import resources.ResourceHelper;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.dialog.base.DialogTimedTip;
import com.pw.app.ipcpro.model.bus.BusDevSettingEvent;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDevices;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhResetDeviceName;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkVerify;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.model.PwDevice;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import logging.Logger;

public class PresenterResetDeviceName extends PresenterAndroidBase {
    VhResetDeviceName viewHolder;
    /**
     * Set in onInitView and read later by both the load and the save runnables.
     */
    PwDevice pwDevice;
    int deviceId;

    @Override
    public void initViewEvent() {
        viewHolder.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                Log.i("PwLog"," finish"+" : PresenterResetDeviceName ");
                mFragmentActivity.finish();
            }
        });

        viewHolder.vName.setFuncImgHideShow(false);
        viewHolder.vName.bindListeners();

        viewHolder.vSave.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // The wait dialog opens first, so every rejecting branch below closes it before
                // showing its toast.
                DialogTimedTip.getInstance().postShow(mFragmentActivity);
                // A name that is empty after trimming is rejected with the same toast as an
                // illegal name.
                if (viewHolder.vName.getEditTextInfo().trim() == null || "".equals(viewHolder.vName.getEditTextInfo().trim())) {
                    DialogTimedTip.getInstance().postClose();
                    ToastUtils.showToastOnUiThread(mFragmentActivity, ResourceHelper.getString2(mFragmentActivity, R.string.Fb));
                    return;
                }

                // An accepted name must pass the legal-character check and contain no 4-byte UTF-8
                // character.
                if (PwSdkVerify.PwVerifyDevice.verifyLegalChar(viewHolder.vName.getEditTextInfo().trim())
                        && !PwSdkVerify.PwVerifyDevice.verifyByte4Utf8Char(viewHolder.vName.getEditTextInfo().trim())) {

                    ThreadExeUtil.execGlobal("setDeviceName", new Runnable() {
                        @Override
                        public void run() {
                            // The worker re-reads the text without trimming, so surrounding spaces
                            // reach the SDK as typed.
                            String name = viewHolder.vName.getEditTextInfo();
                            if (name == null || "".equals(name)) {
                                ToastUtils.showToastOnUiThread(mFragmentActivity, ResourceHelper.getString2(mFragmentActivity, R.string.N));
                                DialogTimedTip.getInstance().postClose();
                                return;
                            }
                            Logger.logFormat("PwLog" + "PresenterResetDeviceName rename device,new name=%s", name);
                            boolean isSuccess = PwSdk.PwModuleDevice.rename(deviceId, name);
                            if (isSuccess) {
                                Logger.logFormat("PwLog" + "PresenterResetDeviceName rename device,device=", pwDevice);
                                // The cached device object is updated in place before the event is
                                // posted, so readers of it see the new name.
                                pwDevice.setDeviceName(name);
                                //send
                                org.greenrobot.eventbus.EventBus.getDefault().post(new BusDevSettingEvent<>(1, deviceId, name));
                                DataRepoDevices.getInstance().getDevicesSync(false, null, true);
                                DialogTimedTip.getInstance().postClose();
                                mFragmentActivity.finish();
                            } else {
                                DialogTimedTip.getInstance().postClose();
                                ToastUtils.showToastOnUiThread(mFragmentActivity, ResourceHelper.getString2(mFragmentActivity, R.string.device_rename_failed));
                            }
                        }
                    });
                } else {
                    DialogTimedTip.getInstance().postClose();
                    ToastUtils.showToastOnUiThread(mFragmentActivity, ResourceHelper.getString2(mFragmentActivity, R.string.Fb));
                }
            }
        });

        viewHolder.vName.setEditTextOnTextChangeListener(mTextWatcher);
    }

    @Override
    public void onInitView() {
        super.onInitView();

        Log.i("PwLog"," onInitView: PresenterResetDeviceName ");
        viewHolder.vName.bindListeners();

        deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();

        pwDevice = DataRepoDevices.getInstance().getDevice(deviceId);

        // The loader closes this dialog once it reads a non-empty stored name.
        DialogTimedTip.getInstance().postShow(mFragmentActivity);

        ThreadExeUtil.execGlobal("setDeviceInfoName", new Runnable() {
            @Override
            public void run() {
                String finalDeviceName = pwDevice.getDeviceName();

                if (finalDeviceName == null || "".equals(finalDeviceName)) {
                    return;
                }

                DialogTimedTip.getInstance().postClose();

                mFragmentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A stored name that would fail the save checks is shown as an empty field
                        // instead.
                        if (PwSdkVerify.PwVerifyDevice.verifyLegalChar(finalDeviceName) && !PwSdkVerify.PwVerifyDevice.verifyByte4Utf8Char(finalDeviceName)) {
                            viewHolder.vName.setEditTextInfo(finalDeviceName);
                        } else {
                            viewHolder.vName.setEditTextInfo("");
                        }
                    }
                });

            }
        });

    }

    /**
     * Counts each character in U+4E00..U+9FA5 twice. When the weighted length reaches 21, the text
     * is trimmed at the caret. Example: 8 such characters plus 5 letters weigh 13 + 8 = 21, so a
     * deletion happens.
     */
    TextWatcher mTextWatcher = new TextWatcher() { //当前部分删除，其他部分保留
        private CharSequence temp;
        private int editStart;
        private int editEnd;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            temp = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Reads the caret and selection bounds before any deletion, because the delete below
            // uses them.
            editStart = viewHolder.vName.getEditText().getSelectionStart(); //设置光标的位置为了删除光标所在的位置
            editEnd = viewHolder.vName.getEditText().getSelectionEnd();
            char[] temp1 = temp.toString().toCharArray();//把编辑框的数据转化为字符数组
            int count = 0;
            for (int i = 0; i < temp1.length; i++) { //从0开始遍历
                String str = new String(String.valueOf(temp1[i]));
                Pattern p = Pattern.compile("[\u4E00-\u9FA5]");
                Matcher m = p.matcher(str);
                if (m.matches()) { //中文
                    count = count + 1;
                }
            }
            // 中文字符按两个字符计算，超出长度时删除光标前的字符
            if (temp.length() + count >= 21) {
                // Removes from one before the selection start up to its end. With a plain caret,
                // this deletes only the character just typed before it.
                s.delete(editStart - 1, editEnd);
                viewHolder.vName.setEditTextInfo(s.toString());
                // Writing the text back moves the caret, so it is restored to the old start.
                viewHolder.vName.setEditTextSelection(editStart); //光标所在位置
            }
        }
    };
}
