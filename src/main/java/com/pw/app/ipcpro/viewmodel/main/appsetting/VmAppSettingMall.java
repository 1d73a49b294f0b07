/*
 * Refreshes cloud orders for the user's own devices. initData takes the owner device list, and
 * both device-list methods read that list. setAllDeviceCloudOrderNeedRefresh only marks each
 * device for refresh. updateAllDeviceCloudOrderAsync refreshes all devices in parallel on global
 * worker threads. Devices whose cached cloud state is not 1 afterwards are matched by MAC against
 * the bind list of the account subscription fetched by queryCloudSubscription. Matched devices are
 * then polled again until they reach state 1 or about ten seconds have passed since the call.
 */
package com.pw.app.ipcpro.viewmodel.main.appsetting;

import android.app.Application;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.lifecycle.AndroidViewModel;

import collection.ListUtils;

import retrofit2.Response;

import app.cloud.timescale.CloudSubscriptionQuery;

import com.pw.app.ipcpro.model.datarepo.device.DataRepoDevices;
import com.pw.app.ipcpro.model.server.cloud.DataCloudSubscription;
import com.pw.app.ipcpro.model.server.cloud.DataCloudUserPlan;
import com.pw.app.ipcpro.model.server.cloud.ParamCloudSubscriptionBase;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.net.PwNetDataBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

import logging.Logger;

public class VmAppSettingMall extends AndroidViewModel {

    private static final String TAG = "VmAppSettingMall";
    /**
     * Set only by initData; read by setAllDeviceCloudOrderNeedRefresh and
     * updateAllDeviceCloudOrderAsync.
     */
    private List<PwDevice> mOwnDeviceList;

    public VmAppSettingMall(Application application) {
        super(application);
        Logger.info("[VmAppSettingMall]VmAppSettingMall() application = [" + application + "]");
    }

    public void initData() {
        mOwnDeviceList = DataRepoDevices.getInstance().getOwnerDeviceList();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        Logger.info("[VmAppSettingMall]onCleared() called");
    }

    /**
     * Runs the network query on the calling thread; updateAllDeviceCloudOrderAsync calls it from
     * its worker. Each failure stage returns null after logging: no response, an HTTP error, an
     * empty body, or a body without available data. Callers therefore get the same null whichever
     * stage failed.
     */
    public DataCloudSubscription queryCloudSubscription() {
        Logger.info("[VmAppSettingMall]queryCloudSubscription()");
        Application app = getApplication();
        ParamCloudSubscriptionBase param = CloudSubscriptionQuery.createBaseParam(app);
        String url = CloudSubscriptionQuery.getGatewayUrl(app);

        CloudSubscriptionQuery api = new CloudSubscriptionQuery(param);
        Response<PwNetDataBase<DataCloudSubscription>> response = api.query(url);
        if (response == null) {
            Logger.info("[VmAppSettingMall]queryCloudSubscription() response=[" + response + "].");
            return null;
        }

        if (!response.isSuccessful()) {
            Logger.info("[VmAppSettingMall]queryCloudSubscription() response not Successful.");
            return null;
        }

        PwNetDataBase<DataCloudSubscription> body = response.body();
        if (body == null) {
            Logger.info("[VmAppSettingMall]queryCloudSubscription() response null.");
            return null;
        }

        if (!body.isDataAvailable()) {
            Logger.info("[VmAppSettingMall]queryCloudSubscription() body=[" + body + "] not available.");
            return null;
        }

        Logger.info("[VmAppSettingMall]queryCloudSubscription() data=[" + body.data + "].");
        return body.data;
    }

    public void setAllDeviceCloudOrderNeedRefresh() {
        List<PwDevice> list = mOwnDeviceList;
        if (ListUtils.isEmpty(list)) {
            Logger.info("[VmAppSettingMall]setAllDeviceCloudOrderNeedRefresh() list=[" + list + "] is empty.");
            return;
        }

        Logger.info("[VmAppSettingMall]setAllDeviceCloudOrderNeedRefresh().");
        for (PwDevice device : list) {
            // This only marks each device id for refresh; no refresh runs here.
            PwSdkManager.getInstance().setCloudOrderNeedRefresh(device.getDeviceId());
        }
    }

    public void updateAllDeviceCloudOrderAsync() {
        final List<PwDevice> ownList = mOwnDeviceList;
        if (ListUtils.isEmpty(ownList)) {
            Logger.info("[VmAppSettingMall]updateAllDeviceCloudOrderAsync() list=[" + ownList + "] empty.");
            return;
        }

        // The start time is taken before the task is queued, so the ten-second limit below
        // includes any queue wait.
        final long beginTimeMs = SystemClock.elapsedRealtime();
        ThreadExeUtil.execGlobal("RenewCloud", new Runnable() {
            @Override
            public void run() {

                // The map is keyed by MAC because the bind-list entries are looked up by MAC
                // below. It is a concurrent map because the per-device tasks write to it in
                // parallel.
                ConcurrentHashMap<String, PwDevice> noCloudMap = new ConcurrentHashMap<>();
                // One count per device, and each task counts down after its work. await therefore
                // returns once every per-device task has counted down.
                CountDownLatch latch = new CountDownLatch(ownList.size());
                for (PwDevice item : ownList) {
                    final PwDevice device = item;
                    final int deviceId = item.getDeviceId();
                    ThreadExeUtil.execGlobal("Cloud-" + item.getMac(), new Runnable() {
                        @Override
                        public void run() {
                            runWork();
                            latch.countDown();
                        }

                        private void runWork() {

                            PwSdkManager.getInstance().refreshCloudOrder(deviceId);
                            int cloudState = PwSdkManager.getInstance().getCloudStateFromCache(deviceId);
                            // Only state 1 counts as having cloud service. Any other value puts
                            // the device in the candidate map for the subscription check.
                            if (cloudState != 1) {
                                noCloudMap.put(device.getMac(), device);
                            }
                        }
                    });
                }

                try {
                    // If interrupted, the wait ends early and the method carries on with whatever
                    // the map holds at that moment.
                    latch.await();
                } catch (InterruptedException e) {
                    Logger.warn("[VmAppSettingMall]updateAllDeviceCloudOrderAsync await fail", e);
                }

                // When every device already reports state 1, no subscription query is made.
                if (noCloudMap.isEmpty()) {
                    Logger.info("[VmAppSettingMall]updateAllDeviceCloudOrderAsync noCloudMap is empty.");
                    return;
                }

                Logger.info("[VmAppSettingMall]updateAllDeviceCloudOrderAsync queryCloudSubscription begin.");
                DataCloudSubscription response = queryCloudSubscription();
                if (response == null) {
                    Logger.info("[VmAppSettingMall]updateAllDeviceCloudOrderAsync queryCloudSubscription fail.");
                    return;
                }

                DataCloudUserPlan userPlan = response.getUserPlan();
                if (userPlan == null) {
                    Logger.info("[VmAppSettingMall]updateAllDeviceCloudOrderAsync queryCloudSubscription no sub.");
                    return;
                }

                // An expired flag of 1 ends the work; any other value lets it continue.
                if (userPlan.getExpired() == 1) {
                    Logger.info("[VmAppSettingMall]updateAllDeviceCloudOrderAsync queryCloudSubscription sub expired.");
                    return;
                }

                String bindList = userPlan.getBindList();
                if (TextUtils.isEmpty(bindList)) {
                    Logger.info("[VmAppSettingMall]updateAllDeviceCloudOrderAsync queryCloudSubscription bindlist empty.");
                    return;
                }

                // For example, a bind list of "AA_x,BB_y" gives the entries AA_x and BB_y. Their
                // parts before '_', AA and BB, are then looked up as MACs among the devices
                // without cloud state.
                String[] bindArray = bindList.split(",");
                // A bind list made only of commas, such as ",,", splits into an empty array and
                // ends here.
                if (bindArray.length < 1) {
                    Logger.info("[VmAppSettingMall]updateAllDeviceCloudOrderAsync queryCloudSubscription bindlist split empty.");
                    return;
                }
                Logger.info("[VmAppSettingMall]updateAllDeviceCloudOrderAsync queryCloudSubscription bindlist=[" + bindList + "].");

                List<PwDevice> checkList = new ArrayList<>();
                for (String str : bindArray) {
                    String[] temp = str.split("_");
                    // An entry made only of '_' characters splits into an empty array and is
                    // skipped.
                    if (temp.length < 1) {
                        continue;
                    }

                    PwDevice device = noCloudMap.get(temp[0]);
                    if (device != null) {
                        checkList.add(device);
                        Logger.info("[VmAppSettingMall]updateAllDeviceCloudOrderAsync check dev=[" + str + "].");
                    }
                }

                // Polling loop: each pass refreshes every remaining device and drops those now at
                // state 1. Once more than 10000 ms have passed since the call, one more pass runs
                // and then the loop stops. A device that never reaches state 1 is therefore polled
                // for about ten seconds plus one pass. Passes follow each other with no pause
                // between them.
                boolean lastLoop = false;
                while (!checkList.isEmpty()) {
                    // Removing through the iterator lets devices be dropped in the middle of a
                    // pass without a concurrent modification error.
                    Iterator<PwDevice> iter = checkList.listIterator();
                    while (iter.hasNext()) {
                        PwDevice device = iter.next();
                        int id = device.getDeviceId();

                        PwSdkManager.getInstance().refreshCloudOrder(id);
                        int s = PwSdkManager.getInstance().getCloudStateFromCache(id);
                        if (s == 1) {
                            Logger.info("[VmAppSettingMall]updateAllDeviceCloudOrderAsync check dev=[" + id + "] available.");
                            iter.remove();
                        }
                    }

                    if (checkList.isEmpty()) {
                        Logger.info("[VmAppSettingMall]updateAllDeviceCloudOrderAsync checkList empty break.");
                        break;
                    }

                    if (lastLoop) {
                        Logger.info("[VmAppSettingMall]updateAllDeviceCloudOrderAsync checkList lastLoop break.");
                        break;
                    }

                    long d = SystemClock.elapsedRealtime() - beginTimeMs;
                    if (d > 10 * 1000) {
                        Logger.info("[VmAppSettingMall]updateAllDeviceCloudOrderAsync change to lastLoop.");
                        lastLoop = true;
                    }
                }
                Logger.info("[VmAppSettingMall]updateAllDeviceCloudOrderAsync finish.");
            }
        });
    }

    /**
     * Serializable holder for two flags: whether a check was made over the network, and whether
     * that network check succeeded.
     */
    protected class MyBean implements Serializable {

        boolean checkFromWeb;
        boolean webResponseOk;// 网络检测的结果

        public boolean isCheckFromWeb() {
            return checkFromWeb;
        }

        public boolean isWebResponseOk() {
            return webResponseOk;
        }

        public void setCheckFromWeb(boolean checkFromWeb) {
            this.checkFromWeb = checkFromWeb;
        }

        public void setWebResponseOk(boolean webResponseOk) {
            this.webResponseOk = webResponseOk;
        }
    }
}
