/*
 * Saves the camera's current pan and tilt as a named preset position for the device. On open it
 * shows the device's cached thumbnail, focuses the name field and toggles the soft keyboard after
 * 300 ms. Confirm cleans the name and reads liveDataPanTilt, then checks the per-device string
 * kept in BizSpConfig, whose records are separated by ";" and hold "name,imagePath,pan,tilt". A
 * new record is refused if the split count is 9, the name is taken, or the same pan and tilt are
 * stored already. Otherwise the thumbnail is copied to a file named after pan and tilt, the record
 * is appended and the dialog closes. Any configuration change closes it too.
 */
package com.pw.app.ipcpro.component.device.play;

import app.storage.FilePaths;

import app.click.ThrottleClickListener;

import resources.ResourceHelper;

import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.dialog.base.BaseViewDialog;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDevices;
import com.pw.app.ipcpro.saveloader.sp.BizSpConfig;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhDialogPositionOperation;
import com.pw.app.ipcpro.viewmodel.device.play.VmPlay;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.common.PwModelCommonVectorInt2;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

import keyboard.KeyboardUtil;

import files.FileUtils;

import logging.Logger;

// *************************云镜头预置位**************系列
public class DialogPositionOperation extends BaseViewDialog {
    private static final String TAG = "DialogPositionOperation";
    private VmPlay vm;
    private VhDialogPositionOperation vh;

    // data
    private int deviceId;
    /**
     * Set in onViewCreated; the confirm handler builds the saved copy's file name from it.
     */
    private String imagePath;           //保存的截图地址
    /**
     * mPan and mTilt are filled from liveDataPanTilt in the confirm handler and then used for the
     * duplicate check, the file name and the record.
     */
    private int mPan;
    private int mTilt;

    public DialogPositionOperation() {
    }

    public static DialogPositionOperation newInstance() {
        return new DialogPositionOperation();
    }

    @Override
    protected int getResId() {
        return R.layout.i5;
    }

    /**
     * Every branch returns 0, so the thumbnail is looked up for channel 0 whatever the device.
     */
    public int getThumbnailBallChannelId(PwDevice pwDevice) {
        if (pwDevice == null) {
            return 0;
        }

        if (pwDevice.isSupportElroTro()) {
            return 0;
        } else {
            return 0;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Any configuration change, such as a rotation, closes the dialog; an exception from
        // dismissing is caught and logged.
        try {
            dismissAllowingStateLoss();

        } catch (Exception e) {
            e.printStackTrace();
            Logger.error("[DialogPositionOperation] postClose exception:" + e);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        vh = new VhDialogPositionOperation(view);

        // vm
        vm = new ViewModelProvider(mFragmentActivity).get(VmPlay.class);
        deviceId = vm.getDeviceId();

        // device
        PwDevice device = DataRepoDevices.getInstance().getDevice(deviceId);
        // A missing device only shows the D4 message; setup continues, and the channel lookup
        // returns 0 for null.
        if (device == null) {
            Logger.info(TAG + " device == null ");

            ToastUtils.showToastByResId(mFragmentActivity, R.string.D4);
        }

        // UI init
        // 显示截图缓存
        int ballChannelId = getThumbnailBallChannelId(device);
        String user = AppClient.getInstance().getUserName();
        // The path depends on the logged-in user name, the device id and the channel.
        imagePath = FilePaths.getThumbnailFullPath2(mFragmentActivity, user, deviceId, ballChannelId);
        if (!TextUtils.isEmpty(imagePath)) {
            vh.vThumbnail.setImageURI(Uri.fromFile(new File(imagePath)));
        }

        // 输入框获取焦点, 打开键盘
        vh.vEdit.setFocusable(true);
        vh.vEdit.requestFocus();
        vh.vEdit.requestFocusFromTouch();
        // The Timer fires on its own thread after 300 ms, so the focus requested above is in place
        // before the keyboard is toggled.
        new Timer().schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) vh.vEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 300);

        // 取消按钮
        vh.vCancel.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // 隐藏键盘
                KeyboardUtil.hideKeyboard(v.getContext(), vh.vEdit);

                dismiss();
            }
        });

        // 确认按钮
        // 点击保存点位名称,和截图关联, 保存到缓存和本地
        vh.vConfirm.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // 获取输入框文字内容
                String text = vh.vEdit.getText().toString().replace(",", "").replace(";", "");

                // 结果判定
                if (TextUtils.isEmpty(text)) {
                    ToastUtils.showToastByResId(mFragmentActivity, R.string.T4);
                    return;
                }

                // 获取 PTZ 位置
                PwModelCommonVectorInt2 panTilt = vm.liveDataPanTilt.getValue();
                if (panTilt == null) {
                    ToastUtils.showToastByResId(mFragmentActivity, R.string.Ff);
                    return;
                }

                // 记录点位
                mPan = panTilt.getV0();
                mTilt = panTilt.getV1();

                Logger.info(TAG + " vConfirm click: save text: " + text + " mPan: " + mPan + " mTilt: " + mTilt);

                // 缓存中取
                String ptzPositionCache = BizSpConfig.getDevicePtzPosition(mFragmentActivity, deviceId);
                Logger.info(TAG + " vConfirm click: cache getPtzPosition: " + ptzPositionCache);

                // 判定是否超出界限
                String[] arrAll = ptzPositionCache.split(";");
                if (arrAll.length == 9) {
                    ToastUtils.showToastOnUiThread(mFragmentActivity, ResourceHelper.getString(mFragmentActivity, R.string.Z7));
                    return;
                }

                // 判定是否文字重复
                int px = 4;
                int preName = 0;
                int prePan = 2;
                int preTilt = 3;

                // 有点击过,有缓存, 就解析, 判定文字或点位是否相同
                if (!"".equals(ptzPositionCache)) {

                    // 遍历判定, 名称是否重复
                    for (String each: arrAll) {
                        Logger.info(TAG + " vConfirm click: cache getPtzPosition - point: " + each);
                        if (TextUtils.isEmpty(each)) {
                            continue;
                        }

                        // 分段名称、图片、点位
                        String[] arr = each.split(",");
                        if (arr.length < px) {
                            continue;
                        }

                        // 判定点名
                        if (text.equals(arr[preName])) {
                            ToastUtils.showToastByResId(mFragmentActivity, R.string.ab);
                            return;
                        }

                        // 判定点位
                        if (arr[prePan].equals("" + mPan) && arr[preTilt].equals("" + mTilt)) {
                            ToastUtils.showToastOnUiThread(mFragmentActivity, ResourceHelper.getString(mFragmentActivity, R.string.a8));
                            return;
                        }
                    }
                }

                // 重新保存图片, 使用点位命名
                String suffix = ".jpg";
                // Strips ".jpg" and appends pan and tilt, e.g. "abc.jpg" with pan 120 and tilt -30
                // becomes "abc_120_-30.jpg".
                String newImagePath = imagePath.replace(suffix, "") + "_" + mPan + "_" + mTilt + suffix;
                FileUtils.copyFile(imagePath, newImagePath);

                /************************** 保存 *****************************/
                // 保存新点位
                String saveText = text + "," + newImagePath + "," + mPan + "," + mTilt;

                // 与原缓存字符串合并
                saveText = BizSpConfig.getDevicePtzPosition(mFragmentActivity, deviceId) + ";" + saveText;

                BizSpConfig.setDevicePtzPosition(mFragmentActivity, deviceId, saveText);

                // 隐藏键盘
                KeyboardUtil.hideKeyboard(v.getContext(), vh.vEdit);

                ToastUtils.showToastOnUiThread(mFragmentActivity, ResourceHelper.getString(mFragmentActivity, R.string.Y7));

                // 自动关闭对话框
                dismiss();
            }
        });
    }
}
