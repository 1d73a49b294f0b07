/*
 * Cloud-storage purchase helpers: one checks whether any cached device has forever-free cloud, the
 * other opens a purchase screen. A boolean resource picks either the mall page, keyed by the
 * device MAC, or the in-app cloud page. For the cloud page, the device's cloud order is re-synced
 * once it returns.
 */
package com.pw.app.ipcpro.biz;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import logging.Logger;
import navigation.ActivityNavigator;
import resources.ResourceHelper;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.component.device.setting.cloud.ActivityCloud;
import com.pw.app.ipcpro.component.main.appsetting.ActivityAppSettingMall;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDevices;
import com.pw.app.ipcpro.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwDeviceBase;
import com.un.componentax.act.ActivityResultHost;
import com.un.componentax.act.ActivityResultListener;

import java.util.Iterator;
import java.util.List;

public abstract class BizCloudOrder {

    /**
     * Returns true at the first device with forever-free cloud and false for an empty list.
     */
    public static boolean hasForeverFreeCloudDevice() {
        List<PwDevice> deviceList = DataRepoDevices.getInstance().getDeviceList();
        Iterator it = deviceList.iterator();
        while (it.hasNext()) {
            PwDevice pwDevice = (PwDevice) it.next();
            if (pwDevice.isForeverFreeCloud()) {
                return true;
            }
        }
        return false;
    }

    public static void toBuyCloud(FragmentActivity fragmentActivity, int pageSign, final int deviceId) {
        if (fragmentActivity == null || fragmentActivity.isDestroyed()) {
            Logger.log("BizCloudOrder toBuyCloud: activity finish.");

            return;
        }

        // This boolean resource alone decides which purchase flow runs.
        boolean isMallCloud = ResourceHelper.getBoolean2(fragmentActivity, R.bool.r);
        if (isMallCloud) {
            PwDeviceBase device = DataRepoDevices.getInstance().getDevice(deviceId);
            if (device == null) {
                Logger.log("BizCloudOrder toBuyCloud: device(" + deviceId + ") is null.");

                return;
            }

            Intent newIntent = ActivityAppSettingMall.newIntent(fragmentActivity, pageSign, device.getMac());
            fragmentActivity.startActivity(newIntent);

            int userId = AppClient.getInstance().getUserId();

            // After the mall opens, the per-user "subs request again" flag is cleared for the
            // current user id.
            BizSpConfig.setSubsRequestAgain(fragmentActivity, userId, false);
            Logger.log("BizCloudOrder setSpKeySubsRequestAgain false");
        } else {
            Intent intent = new Intent(fragmentActivity, ActivityCloud.class);
            intent.putExtra("pageSign", pageSign);
            intent.putExtra("needGuide", false);

            // The activity must implement ActivityResultHost or this cast throws. The request and
            // result codes are ignored, so the order sync runs on a global worker thread whatever
            // the page returned.
            ActivityNavigator.startForResult((ActivityResultHost) fragmentActivity, intent, new ActivityResultListener() {
                @Override
                public void onActivityResult(int requestCode, int resultCode, Intent data) {
                    ThreadExeUtil.execGlobal("OnActResult", new Runnable() {
                        @Override
                        public void run() {
                            PwSdkManager.getInstance().syncCloudOrder(deviceId);
                        }
                    });
                }
            });
        }

    }
}
