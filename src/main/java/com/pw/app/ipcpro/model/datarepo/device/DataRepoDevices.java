/*
 * Keeps the signed-in account's device list in memory as a process-wide singleton, loading it
 * either from the server or from the locally stored JSON and sorting it with online devices first,
 * then by name. A full load runs through getDevicesSync, which fills mDeviceList and
 * m4GDeviceList, starts background checks (cloud state, feature data, power, privacy mask, share
 * permissions, 4G SIM cards) and finally posts a done event. SDK subscribers registered through
 * registerDevicesEvent feed refresh and online events back into getDevicesAsync and
 * refreshDeviceOnlineState. UI layers listen on the ObservableValue fields, and most full-list
 * notifications are suppressed while isRequestingDevices is set. The 4G helpers compare
 * device-side SIM data with server data to track card changes, and connect to a separate 4G
 * manager server when a device's manager address differs from the login one.
 */
package com.pw.app.ipcpro.model.datarepo.device;

import collection.ListUtils;

import observable.ObservableValue;

import appcontext.AppContextHolder;

import android.content.Context;
import android.text.TextUtils;

import com.pw.app.ipcpro.biz.Card4gBiz;
import com.pw.app.ipcpro.biz.InfraredNightUtil;
import com.pw.app.ipcpro.biz.SurveyEventUtil;
import com.pw.app.ipcpro.helper.MkvHelper;
import com.pw.app.ipcpro.model.device.ModDeviceListRefresh;
import com.pw.app.ipcpro.model.item.ItemDeviceListBigType;
import com.pw.app.ipcpro.model.server.card.Data4gCardAttribute;
import com.pw.app.ipcpro.model.server.card.Data4gCardSubscribe;
import com.pw.app.ipcpro.net.camera4g.Data4GTraffic;
import com.pw.app.ipcpro.net.cloud_purchase_dialog.CloudPurchase;
import com.pw.app.ipcpro.net.cloud_purchase_dialog.QueryCloudPurchaseInformation;
import com.pw.app.ipcpro.saveloader.sp.BizSpConfig;
import com.pw.app.ipcpro.utils.Camera4GTrafficTips;
import com.pw.app.ipcpro.utils.DistributedAbilityCache;
import com.pw.app.ipcpro.utils.AppDatabase;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkCb;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.BizFirmwareAbility;
import com.pw.sdk.android.biz.DeviceDataUtil;
import com.pw.sdk.android.biz.ObjectUtil;
import com.pw.sdk.android.cb.ICallbackP1;
import com.pw.sdk.android.config.GlobalBuildConfig;
import com.pw.sdk.android.controller.AwsInviteCommentController;
import com.pw.sdk.android.ddb.DdbManager;
import com.pw.sdk.android.device.DeviceClient;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.android.util.AppUtils;
import com.pw.sdk.android.util.CollectUtil;
import com.pw.sdk.android.util.Constant;
import com.pw.sdk.core.constant.setting.ConstantSupportTimezone;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwDeviceDataV5;
import com.pw.sdk.core.model.PwMod4GDeviceParams;
import com.pw.sdk.core.model.PwModLowPowerState;
import com.pw.sdk.core.model.PwSdkUserRightAbs;
import com.pw.sdk.core.model.ddb.DdbFilePack;
import com.pw.sdk.core.model.net.PwNetDataBase;
import com.pw.sdk.core.param.response.ResponseObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

import logging.Logger;

import callback.ResultListener;

import vplus.VPlusRequestServer;

/**
 * 获取设备列表。
 */
public class DataRepoDevices {
    private static final String TAG = "DataRepoDevices";
    private volatile static DataRepoDevices sInstance;
    private boolean isFirstGetDevices = false;
    private volatile boolean isRequestingDevices = false;
    /**
     * Orders online devices before offline ones and, within the same state, by name ignoring case.
     * For example, an online "b" against an offline "a" compares as -1, so "b" comes first, while
     * two online devices "Cam" and "attic" sort as "attic" then "Cam".
     */
    private final static Comparator<PwDevice> comparator = new Comparator<PwDevice>() {
        @Override
        public int compare(PwDevice o1, PwDevice o2) {
            // hasA is 0 when both devices share one online state, -1 when only o1 is online and 1
            // when only o2 is online.
            int hasA = o1.isOnline() ? (o2.isOnline() ? 0 : -1) : (o2.isOnline() ? 1 : 0);
            if (hasA == 0) {
                return o1.getDeviceName().compareToIgnoreCase(o2.getDeviceName());
            }
            return hasA;
        }
    };

	/**
	 * Address of the 4G manager server last chosen by switch4GMgrNew. 0 means no 4G device uses a
	 * manager other than the login one, and the reconnect timer stops when it reads 0.
	 */
	public int _4g_mgr_Ip = 0;
    /**
     * Port passed to connectMgr4g by both switch4GMgrNew and switch4GMgr(int).
     */
    public int _4g_mgr_port = 19001;

    /**
     * Live device list, replaced wholesale only inside getDevicesSync and re-sorted in place after
     * online-state or region changes. Outside callers normally get copies through getDeviceList.
     */
    private final List<PwDevice> mDeviceList = new CopyOnWriteArrayList<>();
	/**
	 * Devices scanned by getLiveListData4GTrafficNext when it picks the next device by remaining
	 * 4G balance.
	 */
	public List<PwDevice> listDevicesGroup = new CopyOnWriteArrayList<>();
	/**
	 * @Field @m4GDevice : 4G设备列表。
	 */
	public final List<PwDevice> m4GDeviceList = new CopyOnWriteArrayList<>();
	/**
	 * Keyed by device MAC; any device whose MAC is present is skipped by
	 * getLiveListData4GTrafficNext.
	 */
	public Map<String,Boolean> camera4GCanPlay = new ConcurrentHashMap<>();

    /**
     * 4G parameters keyed by MAC string, compared by IMSI and CGSN against m4GDevInfoFromIPC in
     * updateAllChanged4gCardFromCache.
     */
    public Map<String, PwMod4GDeviceParams> m4GDevInfoFromServer = new ConcurrentHashMap<>();
    public Map<String, PwMod4GDeviceParams> m4GDevInfoFromIPC = new ConcurrentHashMap<>();
    //是否换卡和显示。
    private Map<String,Boolean> m4GCardChangedAndShowCache = new ConcurrentHashMap<>();
    //是否换卡和显示。
    public Map<String,Boolean> m4GAllCardChangedAndShowCache = new ConcurrentHashMap<>();
	/**
	 * Carries the start and finish events of a list load, with values 1 and 2 sent by
	 * notifyDoingGetListData and notifyDoneGetListData.
	 */
	private final ObservableValue liveDataDevicesDoData = new ObservableValue();
    /**
     * Carries per-item, per-type, per-position and full-list refresh requests for the device list
     * UI.
     */
    private final ObservableValue liveDataDevicesDataChange = new ObservableValue();
    public ObservableValue<Boolean> liveDataCanShow = new ObservableValue<>();
    public final ObservableValue liveDataLastDeviceBind = new ObservableValue();
    public ObservableValue<Integer> liveDataLinkageState = new ObservableValue<>();
	/**
	 * Its value is read as a Map from MAC to Data4GTraffic by getLiveListData4GTrafficNext.
	 */
	public ObservableValue liveListData4GTraffic = new ObservableValue();
    /**
     * Only reason 300 reloads the list, asynchronously, without forcing the server and with step
     * loading. Every other reason is logged and ignored.
     */
    private final PwSdkCb.PwDeviceRefreshSubscriber pwDeviceRefreshSubscriber = (reason, param) -> {
        Logger.info(TAG + " [getDevices]PwDeviceRefreshSubscriber - onRefresh, reason: " + reason + " , param: " + param);
        switch (reason) {
            case 300:
                getDevicesAsync(false, true);
                break;

            default:
                break;
        }
    };
	
	/**
	 * Forwards SDK connect and disconnect reports to refreshDeviceOnlineState, which updates the
	 * stored device and notifies listeners.
	 */
	private final PwSdkCb.PwDeviceConnectSubscriber pwDeviceConnectSubscriber = new PwSdkCb.PwDeviceConnectSubscriber() {

        @Override
        public void offline(int deviceId) {
            Logger.info(TAG + " [getDeviceList]PwDeviceConnectSubscriber - offline, deviceId: " + deviceId);
            refreshDeviceOnlineState(deviceId, false);
        }

        @Override
        public void online(int deviceId) {
            Logger.info(TAG + " [getDeviceList]PwDeviceConnectSubscriber - online, deviceId: " + deviceId);
            refreshDeviceOnlineState(deviceId, true);
        }
    };
	/**
	 * Read by reConnect4gMgr as a guard and cleared by each exit path of its timer task.
	 */
	private volatile boolean mReconnecting = false;
	/**
	 * Timer of the 4G manager reconnect loop; cancelReConnect cancels it and sets it back to null.
	 */
	private Timer timer = null;
	public Context context;

	/**
	 * The application context is captured once here, whereas getAppContext reads it fresh from
	 * AppContextHolder on every call.
	 */
	private DataRepoDevices() {
        context = AppContextHolder.getContext();
    }

    /**
     * 异步获取设备列表。
     */
    public void getDevicesAsync(final boolean isForceFromServer, final boolean isStepLoading) {
        // Runs a full load on a global worker so the caller is not blocked by the network and
        // storage work in getDevicesSync.
        ThreadExeUtil.execGlobal("DataRepoDevices-getDevicesAsync", new Runnable() {
            @Override
            public void run() {
                getDevicesSync(isForceFromServer, isStepLoading);
            }
        });
    }

    /**
     * 请求API，检查商业化品牌更新。
     */
    private void checkBusinessBrandAsync() {
        // The brand list is refreshed only when the DDB store returns a pack for the key; a null
        // pack is just logged.
        ThreadExeUtil.execGlobal("checkBizBrand", new Runnable() {
            @Override
            public void run() {
                Logger.info("[DataRepoDevices]checkBusinessBrandAsync begin.");
                DdbFilePack pw = DdbManager.getIns().getDdbData("app_conf_5_brand_list", false);
                if (pw != null) {
                    DdbManager.getIns().refreshBusinessBrandList(pw.getData());
                }
                Logger.info("[DataRepoDevices]checkBusinessBrandAsync end, brandList=[" + pw + "].");
            }
        });
    }
    /**
     * Pairs a device id with its MAC so that shared devices can be queried for shared-card
     * playback support after a list is loaded from local storage.
     */
    private static class QueryShareCardPlayVo {
        private int deviceId;
        private String mac;

        public int getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(int deviceId) {
            this.deviceId = deviceId;
        }

        public String getMac() {
            return mac;
        }

        public void setMac(String mac) {
            this.mac = mac;
        }
    }
    /**
     * 刷新支持共享卡分享设备的列表
     */
    private void freshSupportShareCardPlay( final List<QueryShareCardPlayVo> shareDevices) {
        // Queries each non-null entry in order on a single background task; a null or empty list
        // does nothing.
        ThreadExeUtil.execGlobal("DataRepoDevices-freshSupportShareCardPlay", new Runnable() {
            @Override
            public void run() {
                if(ListUtils.isNotEmpty(shareDevices)){
                    for(QueryShareCardPlayVo item:shareDevices){
                        if(ObjectUtil.isNotNull(item)){
                            PwSdk.PwModuleDevice.forceGetSupportShareCardPlay(item.getDeviceId(),item.getMac());
                        }
                    }
                }
            }
        });
    }

    /**
     * 获取设备列表的数据仓库。
     */
    public static DataRepoDevices getInstance() {
        // Double-checked locking. The volatile field lets the unsynchronized first check see a
        // fully built instance, and the second check inside the lock stops two threads from both
        // constructing one.
        if (sInstance == null) {
            synchronized (DataRepoDevices.class) {
                if (sInstance == null) {
                    sInstance = new DataRepoDevices();
                }
            }
        }
        return sInstance;
    }

    /**
     * 请求API，获取多镜头设备的联合参数。
     */
    private void checkDevAbilityVideoUnitAsync() {
        // The empty check runs on the caller thread; the task itself then reads a fresh copy of
        // the list.
        if (mDeviceList.isEmpty()) return;
        ThreadExeUtil.execGlobal("AbilityVideoUnit", new Runnable() {
            @Override
            public void run() {
                List<PwDevice> localV3DeviceList = new ArrayList<>();
                List<PwDevice> allDeviceList = DataRepoDevices.this.getDeviceList();
                for (PwDevice item : allDeviceList) {
                    // Only owned devices with more than one lens are sent; shared or single-lens
                    // devices are skipped, and nothing is sent when none remain.
                    if (!item.isShared() && item.getLensNum() > 1) {
                        localV3DeviceList.add(item);
                    }
                }
                if (localV3DeviceList.isEmpty()) return;
                PwSdkManager.getInstance().getDeviceListWithUnionParams(localV3DeviceList);
            }
        });
    }

    /**
     * 清除实例，并保存设备列表到本地。
     */
    public static void clearInstance() {
        // Unregisters the SDK subscribers and writes the current list to local storage before
        // dropping the instance. The next getInstance then builds a fresh repository whose first
        // load can start from that saved list.
        if (sInstance != null) {
            synchronized (DataRepoDevices.class) {
                if (sInstance != null) {
                    // getInstance here returns the existing instance, because sInstance is still
                    // set at this point.
                    getInstance().unregisterDevicesEvent();
                    DataLocalDevice.updateLocalDevices(getInstance().getDeviceList());
                    sInstance = null;
                }
            }
        }
    }

    /**
     * Decides whether the server's device rights changed since the last list query by comparing
     * the stored query time with the server's last modify time. Stored milliseconds are divided by
     * 1000 to match the server's seconds. With a stored 5000000 ms (5000 s) and a server time of
     * 5100 s the difference is -100, which counts as changed; 4900 s gives 100 and no change. A
     * failed request or no stored query time also counts as changed.
     */
    private boolean isDevicesChangeFromUserRightAbs() {
        PwSdkUserRightAbs userRightAbs = null;
        ResponseObject result = PwSdk.PwModuleBind.netGetUserRightAbs();
        long lastModifyTime = -1;
        long lastQueryDeviceListTime = 0;
        boolean isChange = false;
        if (result != null && result.isSuc()) {
            userRightAbs = (PwSdkUserRightAbs) result.getResponseObject0();
        }
        if (userRightAbs != null) {
            lastQueryDeviceListTime = BizSpConfig.getQueryDeviceListTime(getAppContext(), AppClient.getInstance().getUserId());
            lastModifyTime = lastQueryDeviceListTime / 1000L - userRightAbs.getLastModifyTime();
            // The server's modify time is stored for the user whenever the rights response
            // arrives, whatever the comparison result.
            BizSpConfig.setUserLastAbsModifyTime(getAppContext(), AppClient.getInstance().getUserId(), userRightAbs.getLastModifyTime());
        }
        if (userRightAbs == null || lastQueryDeviceListTime == 0 || lastModifyTime < 0) {
            isChange = true;
        }
        Logger.info(TAG + "[getDeviceList]isDevicesChangeFromUserRightAbs - isChange: " + isChange
                + ", lastQueryDeviceListTime : " + lastQueryDeviceListTime + ", diffLastQueryDeviceListTime : " + lastModifyTime);
        return isChange;
    }

    /**
     * 获取设备列表本地或者服务端数据。
     */
    private List<PwDevice> getDevicesFromLocalOrServer(final boolean isForceFromServer) {
        // Returns the server list when one is fetched, otherwise the list parsed from local JSON,
        // and null when neither is available. Callers treat null like an empty list.
        String localDevicesJsonStr = null;
        if (!isForceFromServer) {
            localDevicesJsonStr = DataLocalDevice.getLocalDevicesJsonStr();
        }
        // Order matters because of short-circuiting: the rights request in
        // isDevicesChangeFromUserRightAbs is sent only when not forced and a local list exists.
        boolean queryFromServer = isForceFromServer || localDevicesJsonStr == null || isDevicesChangeFromUserRightAbs();
        Logger.info(TAG + ":[getDeviceList]getDevicesFromLocalOrServer - isForceFromServer: " + isForceFromServer
                        + ", localDevicesJsonStr: " + (localDevicesJsonStr == null ? "null" : "not null")
                        + ", queryFromServer: " + queryFromServer);
        List<PwDevice> pwDevices = null;
        boolean isRealFromServer = false;
        AppClient appClient = AppClient.getInstance();
        if (queryFromServer) {
            pwDevices = PwSdk.PwModuleDevice.getDevices();
            Logger.info(TAG + ":[getDeviceList]getDevicesFromLocalOrServer - FROM SERVER, apiList: "
                    + (pwDevices != null ? pwDevices.size() : "null"));
            if (pwDevices != null) {
                isRealFromServer = true;
            	// The query time is saved only when the server actually returned a list, so
            	// isDevicesChangeFromUserRightAbs keeps asking the server after a failed fetch.
            	BizSpConfig.setQueryDeviceListTime(context,AppClient.getInstance().getUserId(), System.currentTimeMillis());
                for (PwDevice pwDevice : pwDevices) {
                    DeviceDataUtil.parseParams(pwDevice.getDeviceParam(), pwDevice);
                    // A device whose server code differs, ignoring case, from the SDK's connected
                    // one is marked as on another server and forced offline, both here and in the
                    // shared data source. Other devices take their online flag from the data
                    // source.
                    pwDevice.setDifServer(!CollectUtil.isEqualIgnoreCase(appClient.getSdkConnectedServerCode(), pwDevice.getServerCode()));
                    if (pwDevice.isDifServer()) {
                        pwDevice.setOnline(false);
                        DeviceManager.getDataSource().setOnLine(pwDevice.getDeviceId(), false);
                    } else {
                        pwDevice.setOnline(DeviceManager.getDataSource().isOnline(pwDevice.getDeviceId()));
                    }
                }
                DataLocalDevice.updateLocalDevices(pwDevices, new ICallbackP1<Boolean>() {
                    @Override
                    public void onCallback(Boolean isSuc) {
                        Logger.info(TAG + ":[getDeviceList]getDevicesFromLocalOrServer - FROM SERVER, updateLocalDevices, RESULT: " + isSuc);
                    }
                });
            }
        }

        // Reached when the server was not asked or returned null. With isForceFromServer set, no
        // local JSON was read, so a failed forced fetch returns null here.
        if (pwDevices == null) {
            if (TextUtils.isEmpty(localDevicesJsonStr)) {
                Logger.warn(TAG + ":[getDeviceList]getDevicesFromLocalOrServer - FROM LOCAL, localDevicesJsonStr is empty");
                return null;
            }
            String serverIP_Cur = appClient.getSdkConnectedServerCode();
            List<PwDevice> list = DataLocalDevice.fromLocalDevicesJson(localDevicesJsonStr);
            Logger.info(TAG + ":[getDeviceList]getDevicesFromLocalOrServer - FROM LOCAL, localList: " + list.size());
            List<QueryShareCardPlayVo> shareDevice = new CopyOnWriteArrayList<>();
            for (PwDevice device : list) {
                DeviceDataUtil.parseParams(device.getDeviceParam(), device);
                // Unlike the server path, devices on the current server keep the online flag
                // stored in the local JSON.
                device.setDifServer(!CollectUtil.isEqualIgnoreCase(serverIP_Cur, device.getServerCode()));
                if (device.isDifServer()) {
                    device.setOnline(false);
                    DeviceManager.getDataSource().setOnLine(device.getDeviceId(), false);
                }

                //本地设备列表数据，刷新device,放到本地。
                PwDeviceDataV5 d5 = new PwDeviceDataV5();
                DeviceDataUtil.restorePwDeviceDataV5(device, d5);
                DeviceManager.getDataSource().setSdkDevice(device.getDeviceId(), d5, device);
                if (device.isShared()) {
                    QueryShareCardPlayVo queryShareCardPlayVo = new QueryShareCardPlayVo();
                    queryShareCardPlayVo.setDeviceId(device.getDeviceId());
                    queryShareCardPlayVo.setMac((device.getMac()));
                    shareDevice.add(queryShareCardPlayVo);
                }
            }
            // Shared-card support for shared devices is re-queried only on this local path.
            freshSupportShareCardPlay(shareDevice);
            pwDevices = list;
        }
        Logger.info(TAG + ":[getDeviceList]getDevicesFromLocalOrServer - END, isRealFromServer: " + isRealFromServer
                + ", outList: " + pwDevices.size());
        return pwDevices;
    }

    /**
     * 获取设备列表数据，包括是否拉取服务端和刷新列表状态。
     */
    public void getDevicesSync(final boolean isForceFromServer, final boolean isStepRefreshList) {
        // Plain load with no after-bind callback; isStepRefreshList decides whether the follow-up
        // API checks may use caches.
        getDevicesSync(isForceFromServer, isStepRefreshList, false, null);
    }

    /**
     * 获取全部设备列表。
     *
     * @param isAfterBindDev 为true时，表示刚绑定完设备。
     */
    @Deprecated
    public void getDevicesSync(final boolean isAfterBindDev, ResultListener resultListener, final boolean isForceFromServer) {
        // Deprecated form that always uses step refresh and passes the bind flag and listener
        // through.
        getDevicesSync(isForceFromServer, true, isAfterBindDev, resultListener);
    }

    /**
     * @param isStepRefreshList 刚进入应用，拉取本地列表先刷新，然后后台再拉取API刷新。
     */
    public void getDevicesSync(final boolean isForceFromServer, final boolean isStepRefreshList, final boolean isAfterBindDev, final ResultListener callback) {
        // Loads the list, rebuilds the 4G subset and starts the background checks, all on the
        // calling thread except the checks themselves. Only one load runs at a time, guarded by
        // isRequestingDevices.
        Logger.info(TAG + " [getDeviceList]getDevicesSync - START, isForceFromServer: " + isForceFromServer
                + ", isStepRefreshList: " + isStepRefreshList + ", isAfterBindDev: " + isAfterBindDev
                + ", isRequestingDevices: " + isRequestingDevices + ", isFirstGetDevices: " + isFirstGetDevices);

        // A call made during a running load returns at once, but an after-bind caller still gets
        // its callback immediately, without waiting for that load.
        if (CollectUtil.getValue(isRequestingDevices)) {
            if (isAfterBindDev) {
                Logger.info(TAG + " [getDeviceList]getDevicesSync - for BindingSuccessful");
                if (callback != null) {
                    callback.onResult();
                }
            }
            return;
        }
        // Set before the fetch and cleared before the final notification, because
        // notifyDoneGetListData and notifyRefreshFullDeviceList both do nothing while the flag is
        // set.
        isRequestingDevices = true;
        long curTimeSec = System.currentTimeMillis() / 1000L;
        List<PwDevice> pwDevices = getDevicesFromLocalOrServer(isForceFromServer);
        // The list is replaced even when the fetch returned null, in which case it ends empty.
        mDeviceList.clear();

        if (!CollectUtil.isEmpty(pwDevices)) {
            mDeviceList.addAll(pwDevices);
        }
        // Sorted once after filling; later online changes re-sort in place through
        // refreshDeviceOnlineState.
        mDeviceList.sort(comparator);
        m4GDeviceList.clear();
        // Same-server devices get an asynchronous online-state dispatch. The 4G subset is rebuilt
        // from the sorted list, so it keeps the same order.
        for (final PwDevice device : mDeviceList) {
            if(!device.isDifServer()){
                notifyDeviceDispatchOnlineStateAsync(device);
            }
            if (device.isSupport4g()) {
                m4GDeviceList.add(device);
            }
        }
        //绑定成功调用， 请求设备列表接口回调。
        if (isAfterBindDev) {
            Logger.info(TAG + " [getDeviceList]getDevicesSync - has get list for BindingSuccessful");
            if (callback != null) {
                callback.onResult();
            }
        }

        // The one-time checks run on the first load after construction, or after refreshDevices
        // resets the flag. Later loads skip them unless a device was just bound, in which case
        // only the 4G card checks run again.
        if (!isFirstGetDevices) {
            isFirstGetDevices = true;
            checkDevsCloudPurchaseInfoAsync(isAfterBindDev);

            //获取多镜头设备的联合参数。
            checkDevAbilityVideoUnitAsync();

            //拉取分享设备的权限。
            getSharePermission();
            //商业化的加载
            checkBusinessBrandAsync();
            //获取Vplus设备计划信息
            VPlusRequestServer.requestProductInfoAsync(context, new ICallbackP1<Integer>() {
                @Override
                public void onCallback(Integer integer) {
                    Logger.info(TAG + " [getDeviceList]getDevicesSync - requestDevVPlusProductInfoAsync, integer: " + integer);
                    // A positive count from the product info request refreshes list items of type
                    // 1; null counts as not positive through CollectUtil.getValue.
                    if (CollectUtil.getValue(integer) > 0) {
                        notifyRefreshListBigTypeItems(1, "DataRepoDevices requestDevVPlusProductInfoAsync");
                    }
                }
            });

            //检查4G SIM卡信息。
            checkDev4gCardInfoAsync();
            queryUser4gCardSubscribe();

        } else if (isAfterBindDev) {
            //检查4G SIM卡信息。
            checkDev4gCardInfoAsync();
            queryUser4gCardSubscribe();
        }
        refreshAbilityAndOrder();
        //检查相关API数据。
        checkDevsSomeApiDataAsync(isForceFromServer || !isStepRefreshList, true);

        isRequestingDevices = false;
        Logger.info(TAG + " [getDeviceList]getDevicesSync - END, consume second: " + (System.currentTimeMillis() / 1000L - curTimeSec)
                + ", isRequestingDevices: " + isRequestingDevices + ", LIST SIZE: " + mDeviceList.size());
        // Posted last so listeners see the refilled list, although the background checks started
        // above may still be running.
        notifyDoneGetListData("DataRepoDevices getDevicesSync end");
    }

    /**
     * For each shared device with no cached share permission, fetches the permission and refreshes
     * that item; devices that already have a cached entry are left alone.
     */
    private void getSharePermission() {
        ThreadExeUtil.execGlobal("getSharePermission", new Runnable() {
            @Override
            public void run() {
                List<PwDevice> AllDevs = DataRepoDevices.this.getDeviceList();
                for (PwDevice device : AllDevs) {
                    if (!device.isShared()) {
                        continue;
                    }
                    if (PwSdkManager.getInstance().getSharePermissionInfoFromCache(AppClient.getInstance().getUserId(), device.getDeviceId()) == null) {
                        PwSdkManager.getInstance().getSharePermissionInfo(AppClient.getInstance().getUserId(), device.getDeviceId());
                        notifyRefreshDeviceItem(device.getDeviceId(), "DataRepoDevices-getSharePermission");
                    }
                }
            }
        });
    }

    /**
     * Writes the now empty list to local storage as well, so the next non-forced load has no saved
     * devices to fall back on.
     */
    public void clearCacheAndLocalAllDevices() {
        mDeviceList.clear();
        DataLocalDevice.updateLocalDevices(mDeviceList);
    }

    /**
     * 检查某些API数据，包括是否拉取服务端。
     */
    void checkDevsSomeApiDataAsync(final boolean isForceApi, final boolean isStepRefresh) {
        // Checks the devices one after another on a single background task, so a slow device
        // delays every device after it.
        if (mDeviceList.isEmpty()) return;
        ThreadExeUtil.execGlobal("DataRepoDevices-checkDevsSomeApiDataAsync", new Runnable() {
            @Override
            public void run() {
                List<PwDevice> devices = DataRepoDevices.this.getDeviceList();
                for (PwDevice device : devices) {
                    checkDevSomeApiDataSync(device, isForceApi, isStepRefresh);
                }
            }
        });
    }

    /**
     * Reads the cached cloud state before the request so that a change can be detected; with
     * isForceApi false the request may answer from cache. When the state is 0 for a
     * forever-free-cloud device, the free cloud dialog is marked as shown for the user. A changed
     * state triggers an item refresh only with isStepRefresh; otherwise the caller refreshes in
     * bulk, as checkDevsCloudOrderInfoAsync does.
     */
    public void checkDevCloudOrderInfoSync(PwDevice device, boolean isForceApi, boolean isStepRefresh) {
        int currCloudState = PwSdkManager.getInstance().getCloudStateFromCache(device.getDeviceId());
        int apiCloudState = PwSdkManager.getInstance().getCloudStateWithCache(device.getDeviceId(), !isForceApi);
        if (apiCloudState == 0) {
            if (device.isForeverFreeCloud()) {
                if (!BizSpConfig.isFreeCloudDialogShown(getAppContext(), AppClient.getInstance().getUserId())) {
                    BizSpConfig.setFreeCloudDialogShown(getAppContext(), AppClient.getInstance().getUserId(), true);
                }
            }
        }
        Logger.info(TAG + " [getDeviceList]checkDevCloudOrderInfoSync - isForceApi: " + isForceApi + ", isStepRefresh: " + isStepRefresh
                + ", currCloudState: " + currCloudState + ", apiCloudState: " + apiCloudState);
        if (isStepRefresh && (currCloudState != apiCloudState)) {
            notifyRefreshDeviceItem(device.getDeviceId(), "DataRepoDevices checkDevCloudOrderInfoSync");
        }
    }

    /**
     * Refreshes several kinds of device data through the SDK manager in a fixed order: feature
     * data, 4G or Wi-Fi info, battery, privacy mask, cloud state and AI capabilities. The item
     * refresh at the end is sent only with isStepRefresh, and only when the privacy mask changed.
     */
    void checkDevSomeApiDataSync(PwDevice device, final boolean isForceApi, final boolean isStepRefresh) {
        final int deviceId = device.getDeviceId();
        Logger.info(TAG + " [getDeviceList]checkDevSomeApiDataSync - deviceId: " + deviceId + " " + device.getDeviceName()
                + "\n, isDifServer: " + device.isDifServer() + ", isOnline: " + device.isOnline() + ", isShared: " + device.isShared()
                + ", isLowPower: " + device.isLowPower() + "\n, isForceApi: " + isForceApi + ", isStepRefresh: " + isStepRefresh);

        if (!isForceApi) {
            // Without forcing, feature data is fetched only for an online device whose cached
            // feature set did not come from the server. With forcing, any online device is
            // fetched.
            if (!(PwSdkManager.getInstance().getDeviceFunFeatureFromCache(device.getDeviceId()).isSourceFromServer() || !device.isOnline())) {
                PwSdkManager.getInstance().getDeviceFunFeatureData(device);
            }
        } else {
            if (device.isOnline()) {
                PwSdkManager.getInstance().getDeviceFunFeatureData(device);
            }
        }

        // Runs the 4G manager switch once for each device checked when the build flag is set.
        if (GlobalBuildConfig.suport_4g_mgr_switch) switch4GMgr();

        //获取4G信息。
        if (device.isSupport4g()) {
            if (!device.isShared()) {
                PwSdkManager.getInstance().getDevice4gInfoData(deviceId);
            }
        } else {
            PwSdkManager.getInstance().getDeviceWifiInfoWithCache(deviceId);
        }

        //获取电量信息。
        if (device.isOnline() && device.isLowPower()) {
            PwModLowPowerState stateInfo = PwSdkManager.getInstance().getDevicePowerState(deviceId);
            Logger.info(TAG + " [getDeviceList]checkDevSomeApiDataSync - getDevicePowerState: " + stateInfo);
            //判断剩余电量低， 给电量预警。
            MkvHelper.setDevBatteryConfig(deviceId, stateInfo);
        }

        //隐私模式是否开启。
        boolean isRefreshDevFlag = false;
        // The privacy mask is checked for low-power devices on the current server when the
        // firmware version is unknown or supports it.
        if (!device.isDifServer() && device.isLowPower()) {
            String pureVer = PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(deviceId);
            boolean canCheck = TextUtils.isEmpty(pureVer) || BizFirmwareAbility.isSupportPrivacyMask(pureVer);
            if (canCheck) {
                int apiPrivacyMode = PwSdkManager.getInstance().getDevicePrivacyMask(deviceId, device.isShared());
                int cachePrivacyMode = BizSpConfig.getPrivacyMask(getAppContext(), deviceId);
                Logger.info(TAG + " [getDeviceList]checkDevSomeApiDataSync - getDevicePrivacyMask, apiPrivacyMode: "
                        + apiPrivacyMode + ", cachePrivacyMode: " + cachePrivacyMode);
                // A result of -1 is treated as no answer, so the cached mask is kept. A new value
                // is stored, and it marks the item for refresh only under step refresh.
                if (apiPrivacyMode != -1 && apiPrivacyMode != cachePrivacyMode) {
                    BizSpConfig.setPrivacyMask(getAppContext(), deviceId, apiPrivacyMode);
                    isRefreshDevFlag = isStepRefresh;
                }
            }
        }
        checkDevCloudOrderInfoSync(device, isForceApi, isStepRefresh);

        if (device.isOnline() && !device.isShared()) {
            checkDevAiCapSync(device);
        }
        Logger.info(TAG + " [getDeviceList]checkDevSomeApiDataSync - isRefreshDevFlag: " + isRefreshDevFlag);
        if (isStepRefresh && isRefreshDevFlag) {
            notifyRefreshDeviceItem(deviceId,"DataRepoDevices checkDevSomeApiDataSync");
        }
    }

    /**
     * 获取ai能力集
     */
    public void checkDevAiCapSync(PwDevice device) {
        PwSdk.PwModuleDevice.getDevAICapSet(device.getDeviceId());
    }

    /**
     * 异步检查云订单。
     */
    public void checkDevsCloudOrderInfoAsync(final boolean isForceApi, final boolean isStepRefresh) {
        // The filtered list is built on the caller thread and excludes shared devices and devices
        // on another server.
        final List<PwDevice> filterDeviceList = getFilterDeviceList();
        if (filterDeviceList.isEmpty()) {
            Logger.warn(TAG + " [getDeviceList]checkDevCloudOrderInfoSync - filterDeviceList is empty, isForceApi: "
                    + isForceApi + ", isStepRefresh: " + isStepRefresh);
            return;
        }
        ThreadExeUtil.execGlobal("DataRepoDevices-checkDevsCloudOrderInfoAsync", new Runnable() {
            @Override
            public void run() {
                for (PwDevice device : filterDeviceList) {
                    checkDevCloudOrderInfoSync(device, isForceApi, isStepRefresh);
                }
                // Without step refresh the per-device calls send nothing, so one refresh of list
                // items of type 1 covers them all here.
                if (!isStepRefresh) {
                    notifyRefreshListBigTypeItems(1, "DataRepoDevices checkDevsCloudOrderInfoAsync");
                }
            }
        });
    }

    /**
     * Returns a new list, so callers can keep it while the repository list changes.
     */
    public List<PwDevice> getFilterDeviceList() {
        List<PwDevice> list = getDeviceList();
        List<PwDevice> filterList = new CopyOnWriteArrayList<>();
        for (PwDevice device : list) {
            if (device.isShared() || device.isDifServer()) {
                continue;
            }
            filterList.add(device);
        }
        return filterList;
    }

    /**
     * 异步检查购买云信息列表。
     */
    void checkDevsCloudPurchaseInfoAsync(final boolean isAfterBindDev) {
        ThreadExeUtil.execGlobal("DataRepoDevices-checkDevsCloudPurchaseInfoAsync", new Runnable() {
            @Override
            public void run() {
                checkDevsCloudPurchaseInfoSync(isAfterBindDev);
            }
        });
    }

    /**
     * 检查购买云信息列表。
     */
    void checkDevsCloudPurchaseInfoSync(final boolean isAfterBindDev) {
        // Does nothing unless at least one of the two cloud dialog build flags is set.
        if (!GlobalBuildConfig.biz_pop_cloud_dialog) {
            if (!GlobalBuildConfig.biz_query_cloud_dialog) {
                return;
            }
        }
        if (mDeviceList.isEmpty()) {
            return;
        }
        boolean isMonday = ConstantSupportTimezone.isMondayToday();

        List<PwDevice> devices = DataRepoDevices.this.getDeviceList();
        boolean isFromServer = false;
        // One qualifying device is enough to query the server for all devices. An owned non-4G
        // device qualifies right after binding, on a Monday, or when its own request interval
        // allows.
        for (PwDevice device : devices) {
            if (device == null) {
                continue;
            }
            if (device.isShared() || device.isSupport4g()) {
                continue;
            }
            if (isAfterBindDev || isMonday || QueryCloudPurchaseInformation.deviceIsCanResquestApi(context, AppClient.getInstance().getUserId(), device.getDeviceId())) {
                isFromServer = true;
                break;
            }
        }
        Logger.info(TAG + " [getDeviceList]checkDevsCloudPurchaseInfoSync - isFromServer: " + isFromServer);
        if (isFromServer) {
            // The full device list is passed, not just the qualifying devices.
            QueryCloudPurchaseInformation.getCloudPurchaseInformationSync(context, DataRepoDevices.this.getDeviceList(),null, isAfterBindDev, new ICallbackP1<Map<String, CloudPurchase>>() {
                @Override
                public void onCallback(Map<String, CloudPurchase> map) {
                    // 请求结果为null，进行加载本地数据
                    if (map == null) {
                        Map<String, CloudPurchase> deviceCloudPurchaseMap =  QueryCloudPurchaseInformation.loadDevLocalCloudPurchaseWithFunBuy(context);
                        if (deviceCloudPurchaseMap.isEmpty()) {
                            DataRepoCloudPurchases.getInstance().setData(deviceCloudPurchaseMap);
                        }
                    } else {
                        // 请求结果为非null为更新数据
                        if (map.isEmpty()) {
                            DataRepoCloudPurchases.getInstance().setData(map);
                        }
                    }

                }
            });
        } else {
            Map<String, CloudPurchase> deviceCloudPurchaseMap =  QueryCloudPurchaseInformation.loadDevLocalCloudPurchaseWithFunBuy(context);
            if (deviceCloudPurchaseMap.isEmpty()) {
                DataRepoCloudPurchases.getInstance().setData(deviceCloudPurchaseMap);
            }

        }
    }

    /**
     * 设备上线，检查完某些API数据。
     */
    void checkRefreshDeviceOnlineSomeApiAsync(final PwDevice device) {
        // Only online devices trigger these requests; a device reported offline returns at once.
        if (!device.isOnline()) return;
        final int deviceId = device.getDeviceId();
        ThreadExeUtil.execGlobal("DataRepoDevices-checkRefreshDeviceOnlineSomeApi-" + deviceId, new Runnable() {
            @Override
            public void run() {
                // Non-4G devices always fetch Wi-Fi info from the server after coming online,
                // skipping the cache.
                if (!device.isSupport4g()) {
                    //设备上线后，强制请求一次API。
                    PwSdkManager.getInstance().getDeviceWifiInfoFromServer(deviceId);
                }
                if(!GlobalBuildConfig.support_youtube_url)
                  	InfraredNightUtil.refreshInfraredNightSupport(deviceId,context);
                // Feature data is refetched only when the cached set did not come from the server.
                if (!PwSdkManager.getInstance().getDeviceFunFeatureFromCache(device.getDeviceId()).isSourceFromServer()) {
                    PwSdkManager.getInstance().getDeviceFunFeatureData(device);
                }
            }
        });
        // When the invite feature is enabled and getVPlusPop returns true, the invite record's
        // create time is updated on the SQLite thread.
        if(SurveyEventUtil.isGooglePlayInviteEnabled()) {
            // 检测绑定时间是否已超过30分钟
            boolean time = getVPlusPop(device);
            if (time) {
                ThreadExeUtil.execSqLiteThread("updateCreateTime", new Runnable() {
                    @Override
                    public void run() {
                        int versionCode = AppUtils.getAppVersionCode(getAppContext());
                        new AwsInviteCommentController().updateCreateTime(AppDatabase.getDatabase(),versionCode, AppClient.getInstance().getUserId());
                    }
                });
            }
        }
    }

    /**
     * Returns true only when the pop has not been shown for this user and device, and either an
     * owned device has no binding timestamp or at least 1800000 ms (30 minutes) have passed since
     * binding. A binding 10 minutes ago gives 600000 ms and false. A shared device with timestamp
     * 0 takes the elapsed branch, where the current time minus 0 is already past the threshold.
     */
    private boolean getVPlusPop(PwDevice device) {
        if (device == null) return false;
        int deviceId = device.getDeviceId();
        boolean vPlusPopShown = BizSpConfig.isDevVPlusPopShown(getAppContext(), AppClient.getInstance().getUserId(), deviceId);
        boolean isTimeLaterThan30Minutes = false;
        if (!vPlusPopShown) {
            long timestamp = BizSpConfig.getDevBindingTimestamp(getAppContext(), deviceId);
            if (timestamp == 0 && !device.isShared()) {
                isTimeLaterThan30Minutes = true;
            } else {
                long currentTime = System.currentTimeMillis();
                long thirtyMinutesInMillis = 30 * 60 * 1000;
                if (currentTime - timestamp >= thirtyMinutesInMillis) {
                    isTimeLaterThan30Minutes = true;
                }
            }
        }
        return isTimeLaterThan30Minutes;
    }
    /**
     * 获取在线和离线的数据。
     */
    public List<PwDevice> getDeviceList() {
        // Returns a shallow copy: the list is new, but the PwDevice objects are the stored ones,
        // so changing a device changes the repository's entry.
        return getDeviceListWithClone();
    }

    /**
     * 获取原始数据列表引用。
     */
    public List<PwDevice> getDeviceListWithOri() {
        // Returns the live list itself; adding, removing or sorting through it changes the
        // repository directly.
        return mDeviceList;
    }

    /**
     * 获取克隆的列表数据。
     */
    public List<PwDevice> getDeviceListWithClone() {
        // Returns a new empty list rather than a shared one, so callers may modify the result.
        if (mDeviceList.isEmpty()) {
            return new CopyOnWriteArrayList<>();
        }
        return new CopyOnWriteArrayList<>(mDeviceList);
    }

    /**
     * 获取深度克隆的列表数据。
     */
    public List<PwDevice> getDeviceListWithDeepClone() {
        if (mDeviceList.isEmpty()) {
            return new CopyOnWriteArrayList<>();
        }
        // Devices are copied by CollectUtil.deepCopy, so changes to the result do not reach the
        // stored devices.
        return new CopyOnWriteArrayList<>(CollectUtil.deepCopy(mDeviceList));
    }

    /**
     * 获取克隆的4G设备列表数据。
     */
    public List<PwDevice> get4gDeviceListWithClone() {
        if (m4GDeviceList.isEmpty()) {
            return new CopyOnWriteArrayList<>();
        }
        // Copy of the 4G subset built during the last load or region switch.
        return new CopyOnWriteArrayList<>(m4GDeviceList);
    }

    /**
     * 获取设备，包括已分享的设备。
     */
    public PwDevice getDevice(int deviceId) {
        // Searches the live list and returns the stored instance, including shared devices, or
        // null when no device has the id.
        for (PwDevice device : mDeviceList) {
            if (deviceId == device.getDeviceId()) {
                return device;
            }
        }
        return null;
    }

    /**
     * 通过mac获取设备。
     */
    public PwDevice getDevice(String mac) {
        // Matches the MAC ignoring case and returns the first match; a null or empty MAC returns
        // null.
        if (TextUtils.isEmpty(mac)) return null;
        List<PwDevice> devices = getDeviceList();
        if (devices.isEmpty()) return null;
        for (PwDevice device : devices) {
            if (CollectUtil.isEqualIgnoreCase(mac, device.getMac())) {
                return device;
            }
        }
        return null;
    }

    /**
     * 通过mac获取设备，不存在时从本地数据获取。
     */
    public PwDevice getDeviceWithCheckLocal(String mac) {
        PwDevice pwDevice = getDevice(mac);
        // Falls back to the device saved in local storage, which may be older than the in-memory
        // list or may be null.
        if (pwDevice == null) {
            PwDevice localDevice = DataLocalDevice.getLocalDevice(mac);
            return localDevice;
        }
        return pwDevice;
    }

    /**
     * 获取自己拥有的在线设备。
     */
    public List<PwDevice> getOwnerOnlineDeviceList() {
        // Keeps only devices that are both online and owned (not shared), read from a copy of the
        // list.
        List<PwDevice> ownerDevices = new CopyOnWriteArrayList<>();
        List<PwDevice> allDevices = getDeviceList();
        for (PwDevice device : allDevices) {
            if (device.isOnline() && !device.isShared()) {
                ownerDevices.add(device);
            }
        }
        return ownerDevices;
    }

    /**
     * 获取自己拥有的设备。
     */
    public List<PwDevice> getOwnerDeviceList() {
        List<PwDevice> ownerDevices = new CopyOnWriteArrayList<>();
        List<PwDevice> allDevices = getDeviceList();
        for (PwDevice device : allDevices) {
            if (device.isShared()) {
                continue;
            }
            ownerDevices.add(device);
        }
        return ownerDevices;
    }

    /**
     * 通过本地，获取自己拥有的设备。
     */
    public List<PwDevice> getOwnerDeviceListWithLocal() {
        // Uses the locally stored device list from MkvHelper only when the in-memory list is
        // empty, for example before the first load finishes.
        List<PwDevice> localDevices = new CopyOnWriteArrayList<>();
        if (mDeviceList.isEmpty()) {
            localDevices.addAll(MkvHelper.getUserLocalDevices());
        } else {
            localDevices.addAll(mDeviceList);
        }
        List<PwDevice> ownerDevices = new CopyOnWriteArrayList<>();
        List<PwDevice> allDevices = localDevices;
        for (PwDevice device : allDevices) {
            if (device.isShared()) {
                continue;
            }
            ownerDevices.add(device);
        }
        return ownerDevices;
    }

    public Context getAppContext() {
        return AppContextHolder.getContext();
    }

    public ObservableValue getLiveDataDevicesDataChange() {
        return liveDataDevicesDataChange;
    }

    public ObservableValue getLiveDataDevicesDoData() {
        return liveDataDevicesDoData;
    }

    /**
     * 检查设备名是否存在。
     * @param devId 排除该设备的检查。
     */
    public boolean checkDeviceNameExist(int devId, String checkDevName) {
        // Compares names exactly and case-sensitively, and skips the device with devId, so keeping
        // a device's own name is not reported as a duplicate.
        List<PwDevice> pwDevices = getDeviceList();
        for (PwDevice pwDevice : pwDevices) {
            if (pwDevice.getDeviceId() == devId) {
                continue;
            }
            if (pwDevice.getDeviceName().equals(checkDevName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 当前账号是否有支持alexa的设备
     */
    public boolean hasSupportAlexaDevices() {
        // Returns true as soon as any device's isVer() is false; an empty list gives false.
        List<PwDevice> devices = getDeviceList();
        for (PwDevice item : devices) {
            if (!item.isVer()) {
                return true;
            }
        }
        return false;
    }

	/**
     * 通知当前设备刷新。
     */
    public void notifyRefreshDeviceItem(int deviceId,boolean isOnline, String reason) {
        // Ids below 1 are ignored; this overload also passes the online flag to the refresh model.
        if (deviceId < 1) {
            return;
        }
        liveDataDevicesDataChange.setValue(ModDeviceListRefresh.createListRefreshWithDeviceId(deviceId,isOnline,reason));
    }

    /**
     * 通知当前设备刷新。
     */
    public void notifyRefreshDeviceItem(int deviceId,String reason) {
        if (deviceId < 1) {
            return;
        }
        liveDataDevicesDataChange.setValue(ModDeviceListRefresh.createListRefreshWithDeviceId(deviceId,reason));
    }

    /**
     * 通知刷新某类列表项。
     */
    public void notifyRefreshListBigTypeItems(@ItemDeviceListBigType int itemType, String reason) {
        liveDataDevicesDataChange.setValue(ModDeviceListRefresh.createListRefreshWithListBigType(itemType, reason));
    }

    /**
     * 通知正在获取设备列表。
     */
    public void notifyDoingGetListData(String reason) {
        // Sends value 1 on the doing/done channel and, unlike the done event, is not suppressed
        // while a load is running.
        liveDataDevicesDoData.setValue(ModDeviceListRefresh.createListRefreshWithNoParam(1, reason));
    }

    /**
     * 通知做完获取设备列表的操作。
     */
    public void notifyDoneGetListData(String reason) {
        // Suppressed while a load is running, which is why getDevicesSync clears its flag before
        // calling this.
        if (CollectUtil.getValue(isRequestingDevices)) {
            return;
        }
        liveDataDevicesDoData.setValue(ModDeviceListRefresh.createListRefreshWithNoParam(2, reason));
    }

    /**
     * 通知刷新。
     * @param isImmediate 不需要耗时操作，可立即刷新。
     */
    public void notifyRefreshFullDeviceList(boolean isImmediate, String reason) {
        // Suppressed while a load is running, since getDevicesSync finishes with its own done
        // event.
        if (CollectUtil.getValue(isRequestingDevices)) {
            return;
        }
        liveDataDevicesDataChange.setValue(ModDeviceListRefresh.createListRefreshFullList(isImmediate, reason));
    }

	/**
	 * Applies an online or offline report to the stored device, keeps the list sorted, persists it
	 * and notifies listeners. An offline report within 30000 ms of the device's bind time is
	 * dropped while the stored device is online, for example a report 10000 ms after binding. The
	 * gap is taken as an absolute difference, so a bind time ahead of the clock also counts. An
	 * unknown id is logged and ignored.
	 */
	public void refreshDeviceOnlineState(final int deviceId, boolean isOnline) {
        final PwDevice device = getDevice(deviceId);
        if (device == null) {
            Logger.warn(TAG + " [getDeviceList]refreshDeviceOnlineState - getDevice null, deviceId: " + deviceId + ", isOnline: " + isOnline);
            return;
        }
        Logger.info(TAG + " [getDeviceList]refreshDeviceOnlineState - deviceId: " + deviceId + ", DeviceName: " + device.getDeviceName()
                + "\n, refresh isOnline: " + isOnline + ", curDev isOnline: " + device.isOnline() + ", isRequestingDevices: " + isRequestingDevices);
        if (isOnline != device.isOnline()) {
            if (!isOnline) {
                long bindTime = DeviceManager.getDataSource().getDeviceBindTime(deviceId);
                if (bindTime > 0 && Math.abs(System.currentTimeMillis() - bindTime) < 30 * 1000) {
                    if (device.isOnline()) {
                        return;
                    }
                    isOnline = true;
                }
            }
            // The device object is the one stored in mDeviceList, so setting it and re-sorting
            // keeps the list and the data source in step.
            device.setOnline(isOnline);
            DeviceManager.getDataSource().setOnLine(deviceId, isOnline);
            mDeviceList.sort(comparator);
            if (!CollectUtil.getValue(isRequestingDevices)) {
                notifyRefreshFullDeviceList(false, "DataRepoDevices refreshDeviceOnlineState");
            }
            // Persists the whole list after each state change; the callback result is not used.
            DataLocalDevice.updateLocalDevices(mDeviceList, new ICallbackP1<Boolean>() {
                @Override
                public void onCallback(Boolean isSuc) {
                }
            });
            // Coming online triggers the extra per-device API refresh; going offline does not.
            if (isOnline) {
                checkRefreshDeviceOnlineSomeApiAsync(device);
            }
        } else if (!CollectUtil.getValue(isRequestingDevices)) {
            notifyRefreshDeviceItem(deviceId, isOnline, "DataRepoDevices refreshDeviceOnlineState");
        }
    }



    /**
     * Resetting isFirstGetDevices makes the next load rerun the one-time checks, such as cloud
     * purchase, share permission and the 4G card checks.
     */
    public void refreshDevices(boolean isForceFromServer, boolean isStepRefresh) {
        isFirstGetDevices = false;
        getDevicesAsync(isForceFromServer, isStepRefresh);
    }

    /**
     * Removes the id from both the main list and the 4G subset. Storage is written and a full
     * refresh is sent only when the main list actually held the device; the 4G removal result is
     * only logged.
     */
    public void removeDevice(final int deviceId) {
        boolean isRefreshList;
        isRefreshList = mDeviceList.removeIf(new Predicate<PwDevice>() {
            @Override
            public boolean test(PwDevice pwDevice) {
                return pwDevice != null && deviceId == pwDevice.getDeviceId();
            }
        });
        Logger.info(TAG + " [getDeviceList]removeDevice - deviceId: " + deviceId + ", removeIf result: " + isRefreshList);
        if (isRefreshList) {
            isRefreshList = DataLocalDevice.updateLocalDevices(mDeviceList);
            Logger.info(TAG + " [getDevices]removeDevice - after remove, updateLocalDevices: " + isRefreshList);
            notifyRefreshFullDeviceList(true, "DataRepoDevices removeDevice-" + deviceId);
        }
        isRefreshList = m4GDeviceList.removeIf(new Predicate<PwDevice>() {
            @Override
            public boolean test(PwDevice pwDevice) {
                return pwDevice != null && deviceId == pwDevice.getDeviceId();
            }
        });
        Logger.info(TAG + " [getDeviceList]removeDevice - deviceId: " + deviceId + ", removeIf result4gDev: " + isRefreshList);
    }

    /**
     * Reads the skills explore switch and stores it for the user before acting on it, so the
     * stored value follows the server even when the switch is off. When it is on, each owned
     * device gets its own task: it reads the full firmware version (from cache, or from the device
     * when online and uncached) and syncs its order data from the server.
     */
    public void refreshAbilityAndOrder() {
        ThreadExeUtil.execGlobal("refreshAbilityAndOrder", new Runnable() {
            @Override
            public void run() {
                boolean Switch = PwSdkManager.getInstance().getSkillsExploreSwitch();
                Logger.info(TAG + " refreshAbilityAndOrder - userId:" + AppClient.getInstance().getUserId() + " SkillsExploreSwitch: " + Switch);
                BizSpConfig.setSkillsExploreSwitch(AppContextHolder.getContext(), AppClient.getInstance().getUserId(), Switch);
                if (!Switch) {
                    return;
                }
                List<PwDevice> devices = getOwnerDeviceList();
                List<PwDevice> needGetVersionDevices = new ArrayList<>();
                for (PwDevice device : devices) {
                    if (device.isShared()) {
                        Logger.info("[DataRepoDevices][Ability]refreshAbilityAndOrder dev=[" + device.getDeviceName() + "] is shared.");
                        continue;
                    }
                    needGetVersionDevices.add(device);
                }
                // Distributed abilities are loaded right after the per-device tasks are queued,
                // without waiting for those tasks to finish.
                for (PwDevice device : needGetVersionDevices) {
                    ThreadExeUtil.execGlobal("refreshAbilityAndOrder", new Runnable() {
                        @Override
                        public void run() {
                            int deviceId = device.getDeviceId();
                            String fullVersion = PwSdkManager.getInstance().getDeviceFirmwareFullVersionFromCache(deviceId);
                            if (fullVersion == null && device.isOnline()) {
                                fullVersion = PwSdkManager.getInstance().getDeviceFirmwareFullVersion(deviceId);
                            }
                            Logger.info(TAG + " [Ability]refreshAbilityAndOrder dev=" + device.getDeviceName() + ", version=" + fullVersion);
                            PwSdkManager.getInstance().getDevOrderSyncFromServer(device);
                        }
                    });

                }
                // 获取分布能力
                DistributedAbilityCache.loadDistributedAbilities();
            }
        });
    }

    /**
     * Registers both SDK subscribers. Pair it with unregisterDevicesEvent, which clearInstance
     * calls.
     */
    public void registerDevicesEvent() {
        // 设备刷新的订阅。
        PwSdk.PwModuleSubscriber.registerDeviceRefreshSubscriber(pwDeviceRefreshSubscriber);
        // 设备在线状态刷新的订阅。
        PwSdk.PwModuleSubscriber.registerDeviceConnectSubscriber(pwDeviceConnectSubscriber);
    }

    public void unregisterDevicesEvent() {
        PwSdk.PwModuleSubscriber.unregisterDeviceConnectSubscriber(pwDeviceConnectSubscriber);
        PwSdk.PwModuleSubscriber.unregisterDeviceRefreshSubscriber(pwDeviceRefreshSubscriber);
    }

    /**
     * 刷新列表单个数据的位置。
     */
    public void notifyRefreshListPositionItem(int position, String reason) {
        liveDataDevicesDataChange.setValue(ModDeviceListRefresh.createListRefreshWithListPosition(position, reason));
    }

	/**
	 * With isSuc true each device is dispatched on a worker; otherwise every dispatch runs on the
	 * calling thread, one after another.
	 */
	public void notifyAllDeviceRefreshOnlineState(boolean isSuc) {
        List<PwDevice> devices = getDeviceList();
        for (PwDevice device : devices) {
            if (isSuc) {
                notifyDeviceDispatchOnlineStateAsync(device);
            } else {
                notifyDeviceDispatchOnlineState(device);
            }
        }
    }

    /**
     * 异步尝试私有连接设备。
     */
    public void notifyDeviceDispatchOnlineStateAsync(final PwDevice device) {
        // Devices on another server are skipped before any task is queued.
        if (device.isDifServer()) {
            return;
        }
        ThreadExeUtil.execGlobal("notifyDeviceDispatchOnlineStateAsync-" + device.getDeviceId(), new Runnable() {
            @Override
            public void run() {
                DataRepoDevices.this.notifyDeviceDispatchOnlineState(device);
            }
        });
    }

    /**
     * 尝试私有连接设备。
     */
    public boolean notifyDeviceDispatchOnlineState(PwDevice device) {
        // Asks the SDK for the device's online status and retries once on failure, so at most two
        // calls are made. Devices on another server return false without a call.
        if (device.isDifServer()) {
            return false;
        }
        boolean result = PwSdk.PwModuleDevice.onLineStatus(device.getDeviceId());
        if (!result) {
            result = PwSdk.PwModuleDevice.onLineStatus(device.getDeviceId());
        }
        Logger.info(TAG + " [getDeviceList]notifyDeviceDispatchOnlineState - END onLineStatus, deviceId: " + device.getDeviceId() + ", result: " + result);
        return result;
    }

    /**
     * The field can be set to null through set4GCardChangedAndShowCache; this getter then installs
     * a new empty HashMap, so callers never get null.
     */
    public Map<String, Boolean> getM4GCardChangedAndShowCache() {
        if (m4GCardChangedAndShowCache == null) {
            m4GCardChangedAndShowCache = new HashMap<>();
        }
        return m4GCardChangedAndShowCache;
    }


    /**
     * Recomputes each device's other-server flag against the new server code. Other-server devices
     * are forced offline, and the rest get a synchronous online-status dispatch, so this call
     * blocks once per same-server device. The 4G subset is then rebuilt, the list re-sorted,
     * listeners told and storage updated, and the DynamoDB client is re-initialised for the new
     * code on a worker.
     */
    public void switchRegionForDeviceList(final String serverCode) {
        Logger.info(TAG + " [getDeviceList]switchRegionForDeviceList - serverCode: " + serverCode);
        m4GDeviceList.clear();
        for (PwDevice device : mDeviceList) {
            device.setDifServer(!CollectUtil.isEqualIgnoreCase(serverCode, device.getServerCode()));
            if (device.isDifServer()) {
                device.setOnline(false);
                DeviceManager.getDataSource().setOnLine(device.getDeviceId(), false);
            } else {
                notifyDeviceDispatchOnlineState(device);
            }
            Logger.info(TAG + " [getDeviceList]switchRegionForDeviceList - device: " + device.getDeviceId()
                    + " " + device.getDeviceName() + "\n, dev serverCode: " + device.getServerCode()
                    + ", dev isDifServer: " + device.isDifServer() + ", dev isOnline: " + device.isOnline());
            if (device.isSupport4g()) {
                m4GDeviceList.add(device);
            }
        }
        // Sorted after the flags change, since devices forced offline move behind online ones.
        mDeviceList.sort(comparator);

        notifyRefreshFullDeviceList(true, "DataRepoDevices switchRegionForDeviceList-" + serverCode);
        DataLocalDevice.updateLocalDevices(mDeviceList, new ICallbackP1<Boolean>() {
            @Override
            public void onCallback(Boolean isSuc) {
                Logger.info(TAG + " [getDeviceList]switchRegionForDeviceList - updateLocalDevices: " + isSuc);
            }
        });
        if(GlobalBuildConfig.suport_4g_mgr_switch)
        	switch4GMgr();

        ThreadExeUtil.execGlobal("DataRepoDevices-switchRegionForDDB", new Runnable() {
            @Override
            public void run() {
                PwSdk.PwModuleSystem.globalInitDynamoDBClient(serverCode);
            }
        });
    }

    /**
     * For each device with a cloud state above 0, marks the stored instance as cloud ok with that
     * state and removes its cached cloud purchase entry, whose key combines the user id and the
     * device MAC.
     */
    public void updateAllIsCloudOk() {
        List<PwDevice> localPwDevices = getDeviceList();
        for (PwDevice pwDevice : localPwDevices) {
            int cloudState = PwSdkManager.getInstance().getCloudStateWithCache(pwDevice.getDeviceId());
            if (cloudState > 0) {
                PwDevice iPwDevice = DataRepoDevices.getInstance().getDevice(pwDevice.getDeviceId());
                if (iPwDevice != null) {
                    iPwDevice.setIsCloudOk(cloudState);
                    Logger.info("[Device]updateOneIsCloudOk: device is cloud ok ");
                    BizSpConfig.removeKey(getAppContext(), String.format(Locale.getDefault(), "sp_key_device_cloud_purchase_information-%d-%s", AppClient.getInstance().getUserId(), iPwDevice.getMac()));
                }
            }
        }
    }

    /**
     * Unlike updateAllIsCloudOk, only a cloud state of exactly 1 marks the device; unknown ids
     * return before any request.
     */
    public void updateOneIsCloudOk(int devId) {
        int cloudState;
        if (DataRepoDevices.getInstance().getDevice(devId) == null) {
            return;
        }
        cloudState = PwSdkManager.getInstance().getCloudStateWithCache(devId);
        if (cloudState == 1) {
            PwDevice iPwDevice = DataRepoDevices.getInstance().getDevice(devId);
            if (iPwDevice != null) {
                iPwDevice.setIsCloudOk(1);
            }
        }
    }

    /**
     * Walks a copy but checks the stored instance by id, so the latest online flag is used and
     * devices removed in the meantime are skipped.
     */
    public boolean checkHasOnlineDevice() {
        Iterator<PwDevice> it = getDeviceList().listIterator();
        while (it.hasNext()) {
            PwDevice it_pd = it.next();
            PwDevice pwDevice = getDevice(it_pd.getDeviceId());
            if (ObjectUtil.isNotNull(pwDevice)) {
                if (pwDevice.isOnline()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 检查4G SIM卡换卡逻辑。
     */
    void checkDev4gCardInfoAsync() {
        // Runs the SIM card check on a worker; checkDev4gCardInfoSync catches its own exceptions.
        ThreadExeUtil.execGlobal("DataRepoDevices-checkDev4gCardInfoAsync", new Runnable() {
            @Override
            public void run() {
                checkDev4gCardInfoSync();

            }
        });
    }

	/**
	 * Removes the MAC from the per-device cache only; the all-card cache has its own remover
	 * below.
	 */
	public void removeM4GCardChangedAndShowCache(String mac) {
        if (m4GCardChangedAndShowCache != null) {
            m4GCardChangedAndShowCache.remove(mac);

        }
    }

    public void removeM4GAllCardChangedAndShowCache(String mac) {
        if (m4GAllCardChangedAndShowCache != null) {
            m4GAllCardChangedAndShowCache.remove(mac);
        }
    }

    /**
     * Returns early when the product check in Constant returns true or when there are no devices;
     * the subscribe result is only logged.
     */
    public void queryUser4gCardSubscribe() {
        if (Constant.isProductYuanLi("yuanli")) return;

        List<PwDevice> devices = DataRepoDevices.getInstance().getDeviceList();
        if (devices.isEmpty()) return;
        Card4gBiz.queryUserCardSubscribe(devices, new ICallbackP1<Data4gCardSubscribe>() {
            @Override
            public void onCallback(Data4gCardSubscribe data) {
                Logger.info(TAG + " [4gCardTag] queryUser4gCardSubscribe - Data4gCardSubscribe: " + data);
            }
        });
    }

    /**
     * Presence of the MAC is what counts, so an entry stored as false still reports a changed
     * card. A null or empty MAC gives false.
     */
    public boolean isSimCardChangedFromCache(String mac) {
        if (TextUtils.isEmpty(mac)) {
            Logger.info("isSimCardChangedFromCache() called with: mac = [" + mac + "], return.");
            return false;
        }
        return m4GAllCardChangedAndShowCache.containsKey(mac);
    }

    /**
     * 比较IPC与服务端的4G卡信息，更新换卡的缓存。
     */
    public void updateAllChanged4gCardFromCache() {
        // Marks a MAC as having a changed card when its device-side IMSI or CGSN differs from the
        // server's. Keys are matched by substring, so an IPC key "AA:BB:CC-1" matches a server key
        // "AA:BB:CC". New entries get false, and existing entries keep their value. The map
        // written to is the per-device cache, and at the end it is also published as
        // m4GAllCardChangedAndShowCache, so both fields then refer to the same map.
        Map<String, PwMod4GDeviceParams> m4GDevInfoFromServer =  getInstance().m4GDevInfoFromServer;
        if (m4GDevInfoFromServer == null) {
            Logger.error("getAllChanged4gCard: m4GDevInfoFromServer == null.");
            return;
        }
        Map<String, PwMod4GDeviceParams> m4GDevInfoFromIPC = getInstance().m4GDevInfoFromIPC;
        if (m4GDevInfoFromIPC == null) {
            Logger.error("getAllChanged4gCard: m4GDevInfoFromIPC == null");
            return;
        }
        Map<String, Boolean> allM4GCameraChanged4gCard = getInstance().getM4GCardChangedAndShowCache();
        Set<String> mac = m4GDevInfoFromIPC.keySet();
        for (String ipcSet : mac) {
            Set<String> macServer = m4GDevInfoFromServer.keySet();
            for (String serverSet : macServer) {
                if (ipcSet.contains(serverSet)) {
                    PwMod4GDeviceParams ipcBean = m4GDevInfoFromIPC.get(ipcSet);
                    PwMod4GDeviceParams serverBean = m4GDevInfoFromServer.get(serverSet);
                    if (ipcBean != null && serverBean != null
                            && (!TextUtils.equals(ipcBean.getImsi(), serverBean.getImsi())
                            || !TextUtils.equals(ipcBean.getCgsn(), serverBean.getCgsn()))
                    ) {
                        if (allM4GCameraChanged4gCard.get(ipcSet) == null) {
                            allM4GCameraChanged4gCard.put(ipcSet, false);
                        }
                    }
                }
            }
        }
        Logger.info("updateAllChanged4gCardFromCache------>m4GCardChangedAndShowCache.siz()=" + allM4GCameraChanged4gCard.size());
        Logger.info("updateAllChanged4gCardFromCache------>m4GDevInfoFromServer.siz()=" + m4GDevInfoFromServer.size());
        Logger.info("updateAllChanged4gCardFromCache------>m4GDevInfoFromIPC.siz()=" + m4GDevInfoFromIPC.size());
        getInstance().m4GAllCardChangedAndShowCache = allM4GCameraChanged4gCard;
    }


    /**
     * Retries the manager switch every 500 ms, starting at once. The loop ends when the switch
     * succeeds, after which the timer is cancelled and SDK event 1304 is raised, or when
     * _4g_mgr_Ip reads 0.
     */
    public void reConnect4gMgr() {
        if (mReconnecting) return;
        timer = new Timer("Connect4gMgr");
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                if (_4g_mgr_Ip == 0) {
                    cancelReConnect();
                    mReconnecting = false;
                    return;
                }
                boolean result = switch4GMgr();
                if (result) {
                    cancelReConnect();
                    PwSdk.getCbNative().onEvent(1304);
                    mReconnecting = false;
                }

            }
        }, 0, 500);
    }

    /**
     * cancel stops further runs and purge drops the cancelled tasks; nulling the field lets the
     * next reConnect4gMgr create a new timer.
     */
    public void cancelReConnect() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }

    }

    /**
     * Returns false when the client is not connected to the main manager or the 4G connection
     * cannot be made, and true otherwise, including when there are no 4G devices. Devices whose
     * manager IP differs from the login one are collected, and ip ends as the last differing
     * value. With login manager X and one device under Y, the list holds that device and the
     * connection goes to Y. _4g_mgr_Ip is overwritten on every call that passes the first check,
     * with 0 when all devices use the login manager.
     */
    public boolean switch4GMgrNew() {
        AppClient appClient = AppClient.getInstance();
        int loginIp = appClient.getLoginRespMgrIp();

        DeviceClient deviceClient = appClient.getDeviceClient();

        if(!deviceClient.isConnectedMgr()){
            return false;
        }

        List<PwDevice> devices = get4gDeviceListWithClone();
        if (devices.isEmpty()) {
            return true;
        }
        int ip = 0;
        boolean bSuc = false;

        List<PwDevice> need4gDevices = new CopyOnWriteArrayList<>();
        for (PwDevice device : devices) {
            int manageServerIp = device.getManageServerIp();
            if (manageServerIp != loginIp) {
                need4gDevices.add(device);
                ip = manageServerIp;
            }
        }

        _4g_mgr_Ip = ip;

        if (ip != 0 && !need4gDevices.isEmpty()) {
            if (!deviceClient.isConnected4g()) {
                // Makes up to four connection attempts (i from 3 down to 0) when no 4G connection
                // exists yet; an existing connection counts as success.
                for (int i = 3; i >= 0; --i) {
                    bSuc = deviceClient.connectMgr4g(ip, _4g_mgr_port, 0);
                    if (bSuc) break;
                }
            } else {
                bSuc = true;
            }
            if (!bSuc) {
                return false;
            }
            // Each device is switched and asked for its online status; the results are only logged
            // and do not change the return value.
            for (PwDevice device : need4gDevices) {
                int deviceId = device.getDeviceId();
                boolean resultSwitch = PwSdk.PwModuleUser.netSwitch4GMgr(deviceId);
                boolean resultLineStatus = PwSdk.PwModuleDevice.onLineStatus(deviceId);
                Logger.info("[mgr]switch4GMgrNew - switch to 4g mgr."
                        + "dev=[" + deviceId + "]"
                        + ",mgr=[" + device.getManageServerIp() + "]"
                        + ",resultSwitch=[" + resultSwitch + "]]"
                        + ",resultLineStatus=[" + resultLineStatus + "]");
            }
        }
        return true;
    }

    private boolean switch4GMgr() {
        return switch4GMgrNew();
    }

    /**
     * Connects once to mgrIp, and only when it differs from the login manager and no 4G connection
     * exists; any other case returns true without connecting.
     */
    public boolean switch4GMgr(int mgrIp) {
        boolean bSuc = false;

        AppClient appClient = AppClient.getInstance();
        DeviceClient deviceClient = appClient.getDeviceClient();
        int loginIp = appClient.getLoginRespMgrIp();

        if (loginIp != mgrIp && !deviceClient.isConnected4g()) {
            bSuc = deviceClient.connectMgr4g(mgrIp, _4g_mgr_port, 0);
        } else {
            bSuc = true;
        }

        return bSuc;
    }

    /**
     * Replaces the per-device change cache with the given map, which may be null;
     * getM4GCardChangedAndShowCache then installs an empty map.
     */
    public void set4GCardChangedAndShowCache(Map<String, Boolean> map) {
        m4GCardChangedAndShowCache = map;
    }

    /**
     * 检查4G SIM卡信息。
     */
    void checkDev4gCardInfoSync() {
        // Clears each 4G device's next-traffic reminder key, fetches card info synchronously and
        // traffic asynchronously, then detects SIM card changes on owned 4G devices not limited to
        // third-party cards. For each changed device, the server's device type attributes are
        // fetched with retries and saved by matching the returned UUID to the device MAC. Any
        // exception is caught and logged, so it does not end the worker thread.
        try {
            List<PwDevice> oriList = Camera4GTrafficTips.getSupport4gDevices();
            Logger.info(TAG + " [getDeviceList]checkDev4gCardInfoSync - dev4gList: " + oriList.size());
            if (!oriList.isEmpty()) {
                for (PwDevice device : oriList) {
                    BizSpConfig.removeKey(context, String.format(Locale.getDefault(), "sp_key_the_next_balance_of_camera4g_traffic_remind-%d-%d", AppClient.getInstance().getUserId(), device.getDeviceId()));
                }

                Camera4GTrafficTips.syncFetch4gCardInfo(context, oriList);
                Camera4GTrafficTips.fetch4gTrafficAsync(context, oriList);


                List<PwDevice> devices = getOwnerDeviceList();
                List<PwDevice> list = new CopyOnWriteArrayList<>();
                for (PwDevice pwDevice : devices) {
                    if (pwDevice.isSupport4g() && !pwDevice.isSupportOnlyThird4gCard()) {
                        list.add(pwDevice);
                    }
                }
                // Without owned 4G devices that accept other cards, nothing after the traffic
                // fetch runs.
                if (list.isEmpty()) return;
                Map<String, Integer> macMap = new ConcurrentHashMap<>();
                List<PwDevice> changedList = new CopyOnWriteArrayList<>();
                for (PwDevice local : list) {
                    if (local == null) continue;
                    BizSpConfig.removeKey(getAppContext(), String.format(Locale.getDefault(), "sp_key_the_next_balance_of_camera4g_traffic_remind-%d-%d", AppClient.getInstance().getUserId(), local.getDeviceId()));
                    int deviceId = local.getDeviceId();
                    // Prefers a fresh 4G info request and falls back to the cache; a device with
                    // neither is skipped without saving a baseline.
                    PwMod4GDeviceParams local4gInfo = PwSdkManager.getInstance().getDevice4gInfoData(deviceId);
                    if (local4gInfo == null) {
                        local4gInfo = PwSdkManager.getInstance().getDevice4gInfoFromCache(deviceId);
                    }
                    if (local4gInfo == null) continue;
                    // No stored card params means a first sighting: nothing is reported as
                    // changed, but the current card is still saved below.
                    PwMod4GDeviceParams cloud4gInfo = Card4gBiz.getSimCardParams(deviceId);
                    if (cloud4gInfo != null) {
                        // The comparison must happen before saveSimCardParams below, which makes
                        // the current card the baseline for the next check.
                        if (Card4gBiz.isSimCardChanged(local4gInfo, cloud4gInfo)) {
                            macMap.put(local.getMac(), deviceId);
                            changedList.add(local);
                        }
                    }
                    Card4gBiz.saveSimCardParams(deviceId, local4gInfo);
                }
                Logger.info(TAG + " [getDeviceList]checkDev4gCardInfoSync - changedList: " + changedList.size());
                if (!changedList.isEmpty()) {
                    //获取服务器激活的设备类型属性。
                    PwNetDataBase dataBase = Card4gBiz.fetchDeviceTypeWithRetry(getAppContext(), changedList);
                    // Attributes are saved only when the fetch returned usable data.
                    if (dataBase.isDataAvailable()) {
                        List<Data4gCardAttribute> list4gCardAttr = (List<Data4gCardAttribute>) dataBase.data;
                        for (Data4gCardAttribute item : list4gCardAttr) {
                            // macMap maps MAC to device id, so an attribute whose UUID is not a
                            // changed device's MAC is ignored.
                            Integer deviceId = macMap.get(item.getUuid());
                            if (deviceId == null) continue;
                            Card4gBiz.saveSimCardAttribute(deviceId, item.getAttribute());
                        }
                    }
                }
            }
        }catch (Exception e){
            Logger.error(TAG + " [getDeviceList]checkDev4gCardInfoSync - Exception: " + e);
        }
    }

    /**
     * Among devices in listDevicesGroup whose MAC is not in camera4GCanPlay, picks the one with
     * the smallest 4G balance and returns its MAC, or an empty string when none is left. Balances
     * of -1 are ignored after the first pick. The first device seeds min, and a seed of -1 is
     * replaced by the next device because min still equals -1. For balances 5, -1, 3 the result is
     * the third device's MAC; for -1, 7 it is the second's.
     */
    public String getLiveListData4GTrafficNext() {
    	Map<String, Data4GTraffic> map = (Map<String, Data4GTraffic>) liveListData4GTraffic.getValue();
		String mac = "";
		int min = -1;
		for (PwDevice camera : listDevicesGroup) {
			String cameraMac = camera.getMac();
			//已经获取流量
			if (camera4GCanPlay.containsKey(cameraMac)) {
				continue;
			}else {//未获取流量
				Data4GTraffic data4GTraffic = map.get(cameraMac);
				if (min == -1) {
					min = data4GTraffic.getBalance();
					mac = camera.getMac();
				}else {
					if (data4GTraffic.getBalance() < min && data4GTraffic.getBalance() != -1) {
						min = data4GTraffic.getBalance();
						mac = camera.getMac();
					}
				}
			}
		}
		return mac;
	}
}
