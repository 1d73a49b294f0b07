/*
 * Loads and maintains the share accounts of the device currently chosen in DataRepoDeviceSetting.
 * refreshShareAccount runs as a task handed to ThreadExeUtil.execGlobal: it fetches two account
 * lists from the SDK, gives accounts that are only in the device share list a fixed permission set
 * through setOldVerPermission, then publishes the full-time list and each of its accounts'
 * permission info into DataRepoDeviceSetting's observable fields. The device id is read from that
 * repository on each call, so it must already point at the right device.
 */
package com.pw.app.ipcpro.viewmodel.device.setting.share;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import com.pw.app.ipcpro.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDevices;
import com.pw.app.ipcpro.utils.PermissionUtil;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.ObjectUtil;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwDeviceBase;
import com.pw.sdk.core.model.PwModDevShareAccount;
import com.pw.sdk.core.model.PwModShareParamInfo;
import com.pw.sdk.core.param.device.ParamShareDevice;
import com.pw.sdk.core.param.response.ResponseObject;

import java.util.ArrayList;
import java.util.List;

import logging.Logger;
import trace.TraceLog;

/***
 * 设备分享模式设置
 */
public class VmShare extends AndroidViewModel {
    public static final String TAG = "VmShare";

    public VmShare(Application application) {
        super(application);
    }

    public int getDeviceId() {
        return DataRepoDeviceSetting.getInstance().getDeviceId();
    }

    public PwDevice getPwDevice() {
        int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
        return DataRepoDevices.getInstance().getDevice(deviceId);
    }

    /**
     * The device id is captured before the task is queued, so a later device change in the
     * repository does not affect a run already started.
     */
    public void refreshShareAccount() {

        TraceLog.d("VmShare refreshShareAccount!! ");
        int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();


        ThreadExeUtil.execGlobal("GetShareDev", new Runnable() {

            @Override
            public void run() {

                List<PwModDevShareAccount> shareAllTime = PwSdk.PwModuleDevice.getShareAllTime(deviceId);
                Logger.d("VmShare [devShareAccount]refreshShareAccount - getShareAllTime: " + shareAllTime);
                List<PwModDevShareAccount> shareDeviceList = PwSdk.PwModuleDevice.getShareDeviceList(deviceId);
                Logger.d("VmShare [devShareAccount]refreshShareAccount - getShareDeviceList: " + shareDeviceList);

                // With no full-time list, every account in the device share list gets the
                // permission set; otherwise only accounts whose userId is absent from it. Example:
                // device list users {5, 8}, full-time list {5}: only user 8 is updated.
                if(ObjectUtil.isNotNull(shareDeviceList)){
                    if(ObjectUtil.isNull(shareAllTime)){
                        for (PwModDevShareAccount pwModDevShareAccount : shareDeviceList) {
                            String email = pwModDevShareAccount.serverUserName;
                            setOldVerPermission(email);
                        }
                    }else {
                        // 只为不在 shareAllTime 中的账号补设权限
                        for(PwModDevShareAccount pwModDevShareAccount:shareDeviceList){
                            boolean allCompare = true;
                            for(PwModDevShareAccount shareAccount:shareAllTime){
                                if(pwModDevShareAccount.userId == shareAccount.userId){
                                    allCompare = false;
                                }
                            }
                            if(allCompare){
                                setOldVerPermission(pwModDevShareAccount.serverUserName);
                            }
                        }
                    }
                }


                // Published even when null or empty, before any permission info is fetched.
                DataRepoDeviceSetting.getInstance().liveDataDevSharedAccount.setValue(shareAllTime);


                // No full-time accounts: the permission info is cleared and nothing more is
                // requested.
                if (shareAllTime == null || shareAllTime.isEmpty()) {
                    DataRepoDeviceSetting.getInstance().liveDataSetShareParamInfo.clear();
                    return;
                }

                List<PwModShareParamInfo> dataList = new ArrayList<>();

                for (PwModDevShareAccount param : shareAllTime) {
                    int userId = param.userId;
                    Logger.d("VmShare run: getSharePermissionInfo Add quest !");
                    // One blocking SDK request per account, made in list order on this worker
                    // thread.
                    PwModShareParamInfo paramInfo = PwSdkManager.getInstance().getSharePermissionInfo(userId, deviceId);

                    if (ObjectUtil.isNotNull(paramInfo)) {
                        dataList.add(paramInfo);

                        Logger.d("VmShare run: paramInfo " + paramInfo.getCreateTime() + " size" + dataList.size());

                        // The list is published only once a non-null info has been collected for
                        // every account; if any lookup returns null the sizes never match and the
                        // previous value stays.
                        if (dataList.size() == shareAllTime.size()) {
                            DataRepoDeviceSetting.getInstance().liveDataSetShareParamInfo.setValue(dataList);
                            return;
                        }
                    }
                }

            }
        });

    }

    /**
     * Gives one account the fixed permission set on the current device: adds the share account,
     * then sets its expiry and permissions. It sleeps and makes blocking SDK calls, which is why
     * refreshShareAccount calls it from its worker task.
     */
    public void setOldVerPermission(String shareEmail){
        int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
        // Starts from no bits and adds permissions 2, 3 and 0 through
        // PermissionUtil.addPermission.
        long mSharePermission = 0L;
        mSharePermission = PermissionUtil.addPermission(mSharePermission, 2);
        mSharePermission = PermissionUtil.addPermission(mSharePermission, 3);
        mSharePermission = PermissionUtil.addPermission(mSharePermission, 0);
        PwDeviceBase device = DataRepoDevices.getInstance().getDevice(deviceId);

        // A device not yet in DataRepoDevices gets one more lookup after a 50 ms pause; if still
        // missing, the request is built without setting a device serial.
        if (ObjectUtil.isNull(device)) {
            ThreadExeUtil.sleep(50);
            device = DataRepoDevices.getInstance().getDevice(deviceId);
        }
        Logger.dFormat("VmShare deviceId :%d, uuid : %s," +
                        " shareAccount : %s, expireTime = %d, opType = %d, mSharePermission : %d"
                , deviceId, ObjectUtil.isNull(device) ? null : device.getMac(), shareEmail, 0, 0, mSharePermission);

        ParamShareDevice paramShareDevice = new ParamShareDevice();
        paramShareDevice.setShareUserName(shareEmail);
        if (ObjectUtil.isNotNull(device)) {
            paramShareDevice.setDeviceSn(device.getMac());
        }
        ResponseObject res = PwSdkManager.getInstance().addShareAccount(deviceId, paramShareDevice);
        Logger.i("AddShare: share device [" + paramShareDevice.getDeviceSn() + "] to [" + shareEmail+" res: "+res+ "].");

        // setShareExpire, with expiry and op type both 0 as the log labels them, is tried at most
        // twice and stops at the first true result; a second failure is only logged.
        for (int i = 0; i < 2; i++) {
            boolean result = PwSdk.PwModuleDevice.setShareExpire(
                    deviceId,
                    paramShareDevice.getDeviceSn(),
                    shareEmail,
                    0,
                    0,
                    mSharePermission);
            Logger.d("VmShare run: result : " + result + " tryTime : " + i);
            if (result)break;
        }
    }

}
