/*
 * Holds the state of a device-binding flow across screens: the chosen bind mode and protocol, the
 * scanned QR data, the Wi-Fi list and the device picked in AP mode, and a persisted list of server
 * pairing failure codes. Two worker threads repeatedly open a local SDK connection to the current
 * network gateway. One fetches the device type and publishes it on liveDataApGetDeviceInfo; the
 * other fetches the binding status and, when the device is already bound, publishes it on
 * liveDataBindingInfo. Each start method stops and joins any earlier thread of its kind under
 * mObjLock before starting a new one. onCleared stops both threads and tears down the SDK
 * connection on a global executor.
 */
package com.pw.app.ipcpro.viewmodel.bind;

import app.util.GsonUtils;

import app.tracking.IntTrackedValue;

import app.wifi.NetworkHelper;

import observable.ObservableValue;

import androidx.annotation.IntDef;
import androidx.lifecycle.AndroidViewModel;

import android.app.Application;
import android.text.TextUtils;

import com.pw.app.ipcpro.biz.BizFlowBind;
import com.pw.app.ipcpro.saveloader.sp.BizSpConfig;
import com.pw.app.ipcpro.utils.LogUtils;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.config.GlobalBuildConfig;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.jni.NormalJniData;
import com.pw.sdk.core.jni.bind.PwDeviceConnectResp;
import com.pw.sdk.core.jni.bind.PwIpcBindingInfo;
import com.pw.sdk.core.model.Pw4GBindDevice;
import com.pw.sdk.core.model.PwBindApDevice;
import com.pw.sdk.core.model.PwModApWifi;
import com.pw.sdk.core.model.PwModQrInfo;
import com.pw.sdk.core.model.PwSearchedDevice;

import java.io.FileWriter;
import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import logging.Logger;

import app.storage.FilePaths;

public class VmBind extends AndroidViewModel {
    /**
     * Source-retained, so it only lets lint check that callers pass one of the three
     * STATE_BIND_TYPE constants.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({STATE_BIND_TYPE_MANUAL, STATE_BIND_TYPE_QR, STATE_BIND_TYPE_UNDEFINE})
    public @interface BindType {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface BindProtocol {
    }

    /**
     * QR is 0, the default value of an int field, so bindType reads as QR (isApAuto true) until
     * setBindType or clearBindType changes it.
     */
    public static final int STATE_BIND_TYPE_UNDEFINE = -1;
    public static final int STATE_BIND_TYPE_MANUAL = 1;
    public static final int STATE_BIND_TYPE_QR = 0;

    /**
     * mBindProtocol starts at AP; setBindProtocol stores any int without checking it against these
     * values.
     */
    public static final int BIND_PROTOCOL_AP = 1;
    public static final int BIND_PROTOCOL_WIRE_LAN = 3;
    public static final int BIND_PROTOCOL_4G = 4;
    public static final int BIND_PROTOCOL_WIRE_WAN = 2;

    private static final String TAG = "VmBind";
    /**
     * Created once per view model; getDeviceBindingInfo hands it each fetched binding info, and
     * onCleared calls its handleBindFail.
     */
    private final BindEventHelper mBindEventHelper;
    private PwModApWifi apWifiInfo;
    private PwBindApDevice apDeviceInfo;
    private PwModQrInfo qrInfo;
    private int tryConnectionTimes;
    private @BindType
    int bindType;
    private int mBindProtocol = BIND_PROTOCOL_AP;
    private String mLanBindKey;
    PwSearchedDevice wireDeviceInfo;

    private int deviceType;
    Pw4GBindDevice mBindInfo4gDevice;
    private String brandSeries;
    private boolean manualChooseAp;
    private GetDeviceInfoThread mGetDeviceTypeThread;
    private GetBindingInfoThread mGetBindingInfoThread;
    /**
     * Guards the two thread references so that a start and a stop cannot interleave and leave two
     * pollers running.
     */
    private final Object mObjLock = new Object();
    /**
     * Seeded with a tracked value of 1 before any observer can attach.
     */
    public final ObservableValue workFlowBind = new ObservableValue();
    /**
     * Receives the device-type response from GetDeviceInfoThread, only when its result code is 0
     * or 1.
     */
    public final ObservableValue liveDataApGetDeviceInfo = new ObservableValue();
    /**
     * Mirrors the JSON list kept in BizSpConfig; add and clear lock on the list itself, not on
     * mObjLock.
     */
    private final List<Long> mServerPairFailList = new ArrayList<>();
    /**
     * Holds a mutable List of PwModApWifi; addWifiInfo appends in place and only sortAndPost calls
     * notifyChanged.
     */
    public ObservableValue liveDataApWifi = new ObservableValue();
    private boolean mSupportYouTubeUrl = GlobalBuildConfig.support_youtube_url;
    /**
     * Set only when the polled binding status is 1 or 2, i.e. the device is reported as already
     * bound.
     */
    public final ObservableValue liveDataBindingInfo = new ObservableValue();

    public VmBind(Application application) {
        super(application);
        mBindEventHelper = new BindEventHelper(application);
        // Must be set before the constructor returns so observers never see an empty workflow
        // value.
        workFlowBind.setValue(new IntTrackedValue(1));

        // Restores earlier pairing failures, so getServerPairFailCount survives a restart of the
        // view model.
        String pairFail = BizSpConfig.getServerPairFail(application);
        if (!TextUtils.isEmpty(pairFail)) {
            try {
                // A JSON array such as [3,7] becomes two Long entries; a parse error leaves the
                // list empty.
                List<Long> list = GsonUtils.parseType(pairFail, GsonUtils.listTypeOf(Long.class));
                mServerPairFailList.addAll(list);
            } catch (Exception e) {
                // A corrupt stored value is logged and ignored, so construction does not fail.
                Logger.exception("[VmBind]VmBind() getSeverPairFail convert fail. value=" + pairFail, e);
            }
        }

        // Runs on every construction of this view model, before the caller sets any bind state.
        BizFlowBind.uploadBindFailLog(application);
    }

    /**
     * @return -1 失败；0 未绑定；1 固件不支持；2 已被绑定
     */
    private int getDeviceBindingInfo() {
        // Uses the connection the calling poller has already created and connected to the gateway.
        PwDeviceConnectResp queryResp = PwSdk.PwModuleBind.getDeviceBindingInfo();
        // A null response counts as a failure (-1), which makes GetBindingInfoThread retry.
        if (queryResp == null) {
            Logger.debug("[VmBind]getDeviceBindingState() fail, resp is null.");
            return -1;
        }

        // Any code other than 0 and 1 maps to -1 and so to another retry.
        int resultCode = queryResp.getResultCode();
        if (resultCode == 1) {
            Logger.debug("[VmBind]getDeviceBindingInfo cancel, fw not support.");
            return 1; //固件不支持
        } else if (resultCode != 0) {
            Logger.info("[VmBind]getDeviceBindingInfo fail, result=[" + resultCode + "].");
            return -1; //fail
        }

        PwIpcBindingInfo bindingInfo;
        bindingInfo = (PwIpcBindingInfo) queryResp.getResponse();
        // Stored even when the device turns out to be unbound, so the helper always holds the
        // latest fetched info.
        mBindEventHelper.setDeviceBindingInfo(bindingInfo);
        int bindingStatus = bindingInfo.getIpcBindingStatus();
        // Status values 1 and 2 both lead to return 2; every other status counts as unbound.
        if (bindingStatus == 1 ||
                bindingStatus == 2) {
            Logger.info("[VmBind]getDeviceBindingInfo bind fail, bindingInfo=[" + bindingInfo + "].");
            liveDataBindingInfo.setValue(bindingInfo);
            return 2; //已被绑定
        }
        return 0; //未绑定
    }

    private void releaseConnect() {
        // Disconnect comes before destroy; every failure path and loop exit in this class calls
        // this pair.
        PwSdk.PwModuleBind.disconnectDevice();
        PwSdk.PwModuleBind.destroyDeviceConnect();
    }

    /**
     * @return 是否成功添加
     */
    public boolean addServerPairFail(long code) {
        String value;
        // Adding and serializing under one lock keeps the JSON snapshot in step with the list
        // while another thread adds or clears.
        synchronized (mServerPairFailList) {
            mServerPairFailList.add(code);

            value = GsonUtils.toJsonType(mServerPairFailList, GsonUtils.listTypeOf(Long.class));
        }
        Logger.info("[VmBind]addServerPairFail() value = [" + value + "]");
        // The preference write happens outside the lock, so two concurrent adds may store their
        // snapshots in either order.
        BizSpConfig.setServerPairFail(getApplication(), value);
        // Always true; the method has no failing path that reports false.
        return true;
    }

    public void addTryConnectionTimes() {
        tryConnectionTimes ++;
    }

    public void addWifiInfo(PwModApWifi data) {
        // Null entries are dropped, so the list holds only real scan results.
        if (data == null) {
            Logger.info("VmBind:addWifiInfo: info is null.");
            return;
        }
        @SuppressWarnings("unchecked")
        List<PwModApWifi> list = (List<PwModApWifi>) liveDataApWifi.getValue();
        // First call after construction: an empty list is published first, then filled in place
        // below.
        if (list == null) {
            Logger.info("VmBind: addWifiInfo: list is null. create new instance.");
            list = new ArrayList<>();
            liveDataApWifi.setValue(list);
        }
        // Mutates the published list without notifying; call sortAndPost after the batch to
        // refresh observers.
        list.add(data);
    }

    public BindEventHelper bindEventHelper() {
        return mBindEventHelper;
    }

    public void clearBindType() {
        // Makes isApAuto and isApManual both return false.
        bindType = STATE_BIND_TYPE_UNDEFINE;
    }

    public void clearQr() {
        qrInfo = null;
    }

    /**
     * @return 是否成功清除
     */
    public boolean clearServerPairFail() {
        // Locks the same monitor as addServerPairFail so a clear cannot drop half of an add.
        synchronized (mServerPairFailList) {
            mServerPairFailList.clear();
        }
        Logger.info("[VmBind]clearServerPairFail.");
        // Storing null stands for an empty list; the constructor skips restoring when the stored
        // value is empty.
        BizSpConfig.setServerPairFail(getApplication(), null);
        return true;
    }

    public void clearWifiList() {
        // Publishes a fresh list rather than clearing the old one, so anyone holding the old list
        // reference keeps its entries.
        liveDataApWifi.setValue(new ArrayList<>());
    }

    public String getApBindProductParams() {
        return bindEventHelper().getApBindProductParams();
    }

    public String getApBindUuid() {
        return bindEventHelper().getApBindUuid();
    }

    public PwBindApDevice getApDeviceInfo() {
        return apDeviceInfo;
    }

    public PwModApWifi getApWifiInfo() {
        return apWifiInfo;
    }

    public Pw4GBindDevice getBindInfo4gDevice() {
        return mBindInfo4gDevice;
    }

    public int getBindProtocol() {
        return mBindProtocol;
    }

    public @BindType int getBindType() {
        return bindType;
    }

    public String getBrandSeries() {
        return brandSeries;
    }

    public PwDeviceConnectResp getDeviceBindLog(PwBindApDevice bindDevice) {
        // Without a device there is nothing to tag the log with, so nothing is fetched.
        if (bindDevice == null) {
            Logger.debug("[VmBind]getDeviceBindLog fail, getBindLog bindDevice = null.");
            return null;
        }

        //取网关
        String gateway = getGateway();
        // getGateway returns "" rather than null, so an empty check covers both a missing network
        // and a lookup error.
        if (TextUtils.isEmpty(gateway)) {
            Logger.debug("[VmBind]getDeviceBindLog fail, getBindLog gateway=[" + gateway + "] empty.");
            return null;
        }

        //创建链接
        Logger.info("[VmBind]getDeviceBindLog getBindLog gateway=[" + gateway + "].");
        // Opens its own connection, separate from the poller threads' loops.
        PwSdk.PwModuleBind.createDeviceConnect();
        int ret = PwSdk.PwModuleBind.connectDevice(gateway);
        if (ret != 0) {
            // The connection is torn down on failure too, so no half-open connection is left
            // behind.
            releaseConnect();
            Logger.info("[VmBind]getDeviceBindLog fail, getBindLog connect [" + gateway + "] result=[" + ret + "].");
            return null;
        }

        //取日志
        PwDeviceConnectResp deviceBindLog = PwSdk.PwModuleBind.getDeviceBindLog();
        // Storing is queued before the release, and it works only on the response object, not on
        // the connection.
        storeDeviceBindLogAsync(deviceBindLog, bindDevice);
        // Released after the log has been read, so the connection is closed before the caller gets
        // the result.
        releaseConnect();
        return deviceBindLog;
    }

    public int getDeviceType() {
        return deviceType;
    }

    /**
     * 获取网关
     */
    public String getGateway() {
        // Never returns null: a null gateway or a thrown exception both become "".
        String result = null;
        try {
            result = new NetworkHelper(getApplication()).getGatewayAddress();
        } catch (Exception e) {
            Logger.error("[VmBind]getGateway() exception=" + e, e);
        }
        // Pollers rely on this empty value to wait 1000 ms and retry instead of connecting.
        if (result == null) {
            Logger.debug("[VmBind]getGateway() is null to empty.");
            result = "";
        }
        return result;
    }

    public String getLanBindKey() {
        return mLanBindKey;
    }

    public PwModQrInfo getQrInfo() {
        return qrInfo;
    }

    public int getServerPairFailCount() {
        return mServerPairFailList.size();
    }

    public int getTryConnectionTimes() {
        return tryConnectionTimes;
    }

    public PwSearchedDevice getWireDeviceInfo() {
        return wireDeviceInfo;
    }

    public boolean haveQr() {
        return qrInfo != null;
    }

    public void initTryConnectionTimes() {
        tryConnectionTimes = 0;
    }

    public boolean isApAuto() {
        return bindType == STATE_BIND_TYPE_QR;
    }

    public boolean isApManual() {
        return bindType == STATE_BIND_TYPE_MANUAL;
    }

    public boolean isManualChooseAp() {
        return manualChooseAp;
    }

    public boolean isSupportYouTubeUrl() {
        return mSupportYouTubeUrl;
    }

    @Override
    protected void onCleared() {
        Logger.info("[VmBind]onCleared.");
        ThreadExeUtil.execGlobal("VmBindClear", new Runnable() {
            @Override
            public void run() {
                stopGetDeviceType();
                stopGetBindingInfo();
                PwSdk.PwModuleBind.disconnectDevice();
                PwSdk.PwModuleBind.destroyDeviceConnect();
            }
        });

        mBindEventHelper.handleBindFail();
    }

    public void setApDeviceInfo(PwBindApDevice apDeviceInfo) {
        Logger.info("[VmBind]setApDeviceInfo() apDeviceInfo = [" + apDeviceInfo + "], stack=[" + LogUtils.getCallerInfo() + "].");
        this.apDeviceInfo = apDeviceInfo;
        // Passing null clears the field but leaves the persisted uuid and MAC log unchanged.
        if (apDeviceInfo != null) {
            String macId = apDeviceInfo.getMacId();

            // The MAC id is saved as the last bound device uuid, so a later screen can look it up.
            BizSpConfig.setLastBindDeviceUuid(getApplication(), macId);

            String ipcType = apDeviceInfo.getIpcType();
            // Records the MAC together with its ipc type as a log entry in the config.
            BizSpConfig.setIpcBindMacLog(getApplication(), macId, ipcType);
        }
    }

    public void setApWifiInfo(PwModApWifi apWifiInfo) {
        this.apWifiInfo = apWifiInfo;
    }

    /**
     * 同步接口，必须在子线程运行。
     *
     * @param uuid 设备UUID
     * @return true, 成功, false 失败
     */
    public boolean setBindAreaSync(String uuid) {
        // Both null and "" are rejected before the blocking SDK call.
        if (TextUtils.isEmpty(uuid)) {
            Logger.warn("[VmBind]setBindAreaSync() fail. mac=[" + uuid + "] is empty.");
            return false;
        }

        AppClient appClient = AppClient.getInstance();
        String userName = appClient.getUserName();
        String areaCode = appClient.getSdkConnectedServerCode();
        // The default locale's language code, e.g. "en" for English, is sent along with the user
        // and area code.
        String lang = Locale.getDefault().getLanguage();
        // Blocks until the SDK returns, which is why this must run off the main thread.
        boolean result = PwSdk.PwModuleBind.setDeviceBindArea(uuid,
                userName, areaCode, lang);
        Logger.info("[VmBind][bind]setDeviceBindArea() uuid=[" + uuid +
                "], areaCode=[" + areaCode +
                "], lang=[" + lang +
                "], result=[" + result + "].");
        return result;
    }

    public void setBindInfo4gDevice(Pw4GBindDevice bindInfo4gDevice) {
        mBindInfo4gDevice = bindInfo4gDevice;
    }

    public void setBindProtocol(int bindProtocol) {
        mBindProtocol = bindProtocol;
    }

    public void setBindType(@BindType int bindType) {
        this.bindType = bindType;
    }

    public void setBrandSeries(String brandSeries) {
        Logger.info("[VmBind][Bind]setBrandSeries() value = [" + brandSeries + "]");
        this.brandSeries = brandSeries;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setLanBindKey(String lanBindKey) {
        Logger.info("[VmBind]setLanBindKey() lanBindKey = [" + lanBindKey + "]");
        mLanBindKey = lanBindKey;
    }

    public void setManualChooseAp(boolean manualChooseAp) {
        this.manualChooseAp = manualChooseAp;
    }

    public void setQrInfo(PwModQrInfo qrInfo) {
        this.qrInfo = qrInfo;
    }

    public void setWireDeviceInfo(PwSearchedDevice wireDeviceInfo) {
        this.wireDeviceInfo = wireDeviceInfo;
    }

    public void sortAndPost() {
        @SuppressWarnings("unchecked")
        List<PwModApWifi> list = (List<PwModApWifi>) liveDataApWifi.getValue();
        // Nothing to sort or notify before the first addWifiInfo or clearWifiList.
        if (list == null) {
            return;
        }
        // Sorts in place, so the list is already in its new order when notifyChanged runs.
        Collections.sort(list, new Comparator<PwModApWifi>() {
            @Override
            public int compare(PwModApWifi o1, PwModApWifi o2) {
                int v1 = o1.getRssi();
                int v2 = o2.getRssi();
                // Descending RSSI: for -40 and -70 this gives -70 - (-40) = -30, so the stronger
                // -40 network comes first.
                return v2 - v1;
            }
        });
        // Notifies without replacing the list, so observers read the same list reference in its
        // new order.
        liveDataApWifi.notifyChanged();
    }

    public void startGetBindingInfo() {
        // Holding the lock across stop, join and start makes a restart atomic for other callers.
        synchronized (mObjLock) {
            if (mGetBindingInfoThread != null) {
                mGetBindingInfoThread.stopThread();
                try {
                    // Blocks the caller until the old thread's current SDK call returns and its
                    // loop sees mStop, which may take up to about 50 ms past that call.
                    mGetBindingInfoThread.join();
                } catch (InterruptedException e) {
                    Logger.error("[VmBind]startGetBindingInfo() stop the old exception=[" + e + "]", e);
                } finally {
                    Logger.info("[VmBind]startGetBindingInfo() the old exited=[" + mGetBindingInfoThread.isExited() + "]");
                }
                // Cleared even if the join was interrupted; the log above shows whether the old
                // thread had really exited.
                mGetBindingInfoThread = null;
            }

            // A new thread object each time, because a Java Thread cannot be started twice.
            mGetBindingInfoThread = new GetBindingInfoThread("GetBindingInfo");
            mGetBindingInfoThread.start();
            Logger.info("[VmBind]startGetBindingInfo() suc.");
        }
    }

    public void startGetDeviceType() {
        synchronized (mObjLock) {
            // Same stop, join and replace sequence as startGetBindingInfo, run for the device-type
            // poller.
            if (mGetDeviceTypeThread != null) {
                mGetDeviceTypeThread.stopThread();
                try {
                    mGetDeviceTypeThread.join();
                } catch (InterruptedException e) {
                    Logger.warn("[VmBind]startGetDeviceType() stop the old exception=[" + e + "]", e);
                }
                mGetDeviceTypeThread = null;
            }

            // The second argument is not read by the constructor.
            mGetDeviceTypeThread = new GetDeviceInfoThread("VmBindGetDeviceInfo", false);
            mGetDeviceTypeThread.start();
            Logger.info("[VmBind]startGetDeviceType() end.");
        }
    }

    public void stopGetBindingInfo() {
        synchronized (mObjLock) {
            // Safe to call when nothing is running; a null reference skips the join.
            if (mGetBindingInfoThread != null) {
                mGetBindingInfoThread.stopThread();
                try {
                    mGetBindingInfoThread.join();
                } catch (InterruptedException e) {
                    Logger.error("[VmBind]stopGetBindingInfo() exception=[" + e + "]", e);
                } finally {
                    Logger.info("[VmBind]stopGetBindingInfo() exited=[" + mGetBindingInfoThread.isExited() + "]");
                }
                mGetBindingInfoThread = null;
            }
        }
    }

    public void stopGetDeviceType() {
        // Quick exit without taking the lock; the check is repeated inside the lock before use.
        if (mGetDeviceTypeThread == null) {
            Logger.info("[VmBind]stopGetDeviceType() suc. thread is null.");
            return;
        }

        synchronized (mObjLock) {
            if (mGetDeviceTypeThread != null) {
                mGetDeviceTypeThread.stopThread();
                try {
                    mGetDeviceTypeThread.join();
                } catch (InterruptedException e) {
                    Logger.warn("[VmBind]stopGetDeviceType() exception=[" + e + "]", e);
                }
                mGetDeviceTypeThread = null;
            }
        }
        Logger.info("[VmBind]stopGetDeviceType() suc. thread exit.");
    }

    public void storeDeviceBindLogAsync(final PwDeviceConnectResp resp, final PwBindApDevice bindDevice) {
        // Only a non-null response with result code 0 and a known device is written to disk.
        if (resp == null) {
            Logger.info("[VmBind]storeDeviceBindLogAsync() fail, resp is null.");
            return;
        }
        int resultCode = resp.getResultCode();
        if (resultCode != 0) {
            Logger.info("[VmBind]storeDeviceBindLogAsync() fail, resultCode=[" + resultCode + "] no ok.");
            return;
        }
        if (bindDevice == null) {
            Logger.info("[VmBind]storeDeviceBindLogAsync() fail, bindDevice is null.");
            return;
        }

        // Disk writes run on the global executor, so getDeviceBindLog returns without waiting for
        // them.
        ThreadExeUtil.execGlobal("StoreIpcBindLog", new Runnable() {
            @Override
            public void run() {

                //先写入设备信息
                writeIpcBindLog("bindDeviceMac=" + bindDevice.getMacId() +
                        "===========DeviceParam=" + bindDevice.getIpcType() + "\n");
                // Only NormalJniData carries a string payload; other payload types leave just the
                // header line in the file.
                if (resp.getResponse() instanceof NormalJniData) {
                    NormalJniData data = (NormalJniData) resp.getResponse();
                    String jsonData = data.getStringValue();
                    writeIpcBindLog(jsonData);
                }

                Logger.info("[VmBind]storeDeviceBindLogAsync() suc.");
            }
        });
    }

    public void writeIpcBindLog(String str) {
        // Every call appends to the same per-application log file, so entries build up over time.
        String filePath = FilePaths.getIpcBindLogPath(getApplication());
        try {
            //第一个参数为 文件路径和文件名 ，第二个参数true表示字符串在文档末进行追加，
            //不加第二个参数或者第二个参数为false的时候表示文档内容将被追加的内容覆盖；
            FileWriter fw = new FileWriter(filePath, true);
            fw.write(str);
            fw.flush();
            fw.close(); //关闭文件创建流
        } catch (IOException e) {
            // Write errors are printed and swallowed; callers get no failure signal.
            e.printStackTrace();
        }
    }

    /**
     * 循环连接设备并获取设备类型，结果发到 liveDataApGetDeviceInfo。
     */
    private class GetDeviceInfoThread extends Thread {
        /**
         * Set only after executeInThread returns; the start and stop methods read it for logging
         * after join.
         */
        private volatile boolean mExited = false;
        /**
         * Volatile so that stopThread, called from another thread, is seen by the loop without
         * locking.
         */
        private volatile boolean mStop = false;

        public GetDeviceInfoThread(String threadName, boolean isOnceMode) {
            super(threadName);
        }

        private void executeInThread() {
            // Each pass runs create, gateway, connect, query; any failed step releases the
            // connection and waits before starting over from create.
            while (!mStop) {
                //创建链接
                int ret;
                // A failed create waits 500 ms, shorter than the 1000 ms used for the later
                // failures.
                ret = PwSdk.PwModuleBind.createDeviceConnect();
                if (ret != 0) {
                    releaseConnect();
                    sleepWithCheck(500);
                    continue;
                }
                // A zero delay only yields; the following mStop check lets a stop end the loop
                // between SDK steps.
                sleepWithCheck(0);
                if (mStop) {
                    break;
                }

                //取网关
                String gateway = getGateway();
                if (TextUtils.isEmpty(gateway)) {
                    //没有网关，释放链接
                    releaseConnect();
                    sleepWithCheck(1000);
                    continue;
                }
                sleepWithCheck(0);
                if (mStop) {
                    break;
                }

                //链接设备
                ret = PwSdk.PwModuleBind.connectDevice(gateway);
                if (ret != 0) {
                    //有网关，但连接失败。
                    releaseConnect();
                    sleepWithCheck(1000);
                    continue;
                }
                sleepWithCheck(0);
                if (mStop) {
                    break;
                }

                //取类型
                PwDeviceConnectResp resp = PwSdk.PwModuleBind.getDeviceType();
                // A null response becomes -1, which falls through to the retry path.
                int resultCode = resp == null ? -1 : resp.getResultCode();
                // 0 is published and ends polling, so observers get exactly one value per run.
                if (resultCode == 0) {
                    // 取成功，发出一次消息，然后就退出线程。
                    liveDataApGetDeviceInfo.setValue(resp);
                    break;
                }
                // 1 is also published, letting observers tell an unsupported device from a success
                // by its code.
                if (resultCode == 1) {
                    liveDataApGetDeviceInfo.setValue(resp);
                    break; //返回操作不支持， 取消操作。
                }

                //通信失败，释放后重试。
                releaseConnect();
                sleepWithCheck(1000);
            }
            // Set on every exit path, so the loop cannot run again and the final release always
            // happens.
            mStop = true;
            releaseConnect();
        }

        /**
         * Sleeps in 50 ms slices so that a stop request ends the wait early.
         */
        private void sleepWithCheck(long delay) {
            // Once stopped, return at once with a zero sleep instead of waiting.
            if (mStop) {
                ThreadExeUtil.sleep(0);
                return;
            }

            // Negative delays clamp to 0; anything under 50 ms is one plain sleep.
            delay = Math.max(delay, 0);
            if (delay < 50) {
                ThreadExeUtil.sleep(delay);
                return;
            }

            long step = 50;
            // count >= 0 runs count + 1 slices: 1000 ms gives 20, so up to 21 slices of 50 ms,
            // about 1050 ms.
            long count = delay / step;
            while (!mStop && count >= 0) {
                ThreadExeUtil.sleep(step);
                count--;
            }
        }

        public boolean isExited() {
            return mExited;
        }

        @Override
        public void run() {
            // Thread.run does nothing here because no Runnable was passed to the constructor; the
            // work is in executeInThread.
            super.run();
            executeInThread();
            // Written last, so true means the loop finished and the connection was released.
            mExited = true;
        }

        /**
         * Only sets the flag; the caller must join to wait for the loop to exit.
         */
        public void stopThread() {
            Logger.info("[VmBind]stopThread() called");
            this.mStop = true;
        }
    }

    private class GetBindingInfoThread extends Thread {
        private volatile boolean mExited = false;
        private volatile boolean mStop = false;

        public GetBindingInfoThread(String threadName) {
            super(threadName);
        }

        /**
         * Same create, gateway, connect and retry steps as GetDeviceInfoThread, ending with a
         * binding-status query.
         */
        private void executeInThread() {
            while (!mStop) {
                //创建链接
                int ret;
                ret = PwSdk.PwModuleBind.createDeviceConnect();
                if (ret != 0) {
                    releaseConnect();
                    sleepWithCheck(500);
                    continue;
                }
                sleepWithCheck(0);
                if (mStop) {
                    break;
                }

                //取网关
                String gateway = getGateway();
                if (TextUtils.isEmpty(gateway)) {
                    //没有网关，释放链接
                    releaseConnect();
                    sleepWithCheck(1000);
                    continue;
                }
                sleepWithCheck(0);
                if (mStop) {
                    break;
                }

                //链接设备
                ret = PwSdk.PwModuleBind.connectDevice(gateway);
                if (ret != 0) {
                    //有网关，但连接失败。
                    releaseConnect();
                    sleepWithCheck(1000);
                    continue;
                }
                sleepWithCheck(0);
                if (mStop) {
                    break;
                }

                //取信息
                int result = getDeviceBindingInfo();
                // Polling ends only on 1 or 2; an unbound device (0) keeps being polled until
                // stopThread.
                if (result == 1 /*固件不支持*/ || result == 2 /*已被绑定*/) {
                    break;
                }

                //未取到结果，释放后重试。
                releaseConnect();
                sleepWithCheck(1000);
            }
            // Set on every exit path, just as in GetDeviceInfoThread, before the final release.
            mStop = true;
            releaseConnect();
        }

        /**
         * Same sliced wait as GetDeviceInfoThread: 1000 ms gives up to 21 slices of 50 ms,
         * checking mStop before each one.
         */
        private void sleepWithCheck(long delay) {
            if (mStop) {
                ThreadExeUtil.sleep(0);
                return;
            }

            delay = Math.max(delay, 0);
            if (delay < 50) {
                ThreadExeUtil.sleep(delay);
                return;
            }

            long step = 50;
            long count = delay / step;
            while (!mStop && count >= 0) {
                ThreadExeUtil.sleep(step);
                count--;
            }
        }

        /**
         * Read by the start and stop methods after join, only to log whether the thread really
         * ended.
         */
        public boolean isExited() {
            return mExited;
        }

        @Override
        public void run() {
            super.run();
            executeInThread();
            mExited = true;
        }

        /**
         * 提供给外界调用的停止接口。
         * <p>
         * 1） 此方法可以在多个线程内调用。
         * 2） 此方法调用后，线程的 mStop切换为 true。
         */
        public void stopThread() {
            // Non-blocking: the loop notices the flag at its next check, at most one 50 ms slice
            // later or after the SDK call now running returns.
            Logger.info("[VmBind]stopThread() called");
            this.mStop = true;
        }
    }
}
