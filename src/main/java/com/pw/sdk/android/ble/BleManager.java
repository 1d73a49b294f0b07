/*
 * Keeps one process-wide manager for Bluetooth LE work: scanning for devices that advertise a
 * fixed service UUID, and holding one BleGattService per device address so later calls can reach
 * it. A scan runs through the internal mBleScanCallback, which passes each result, failure and
 * timeout on to the listeners added with addScanBleCallback. A delayed main-thread message ends
 * the scan after mScanTimeOutInMillis. connectBleGatt must come first for a device, because the
 * gatt* calls look its service up by address and return -1 or null when none is stored, and
 * disconnectBleGatt drops that entry. mLock serializes scan start and stop and the creation or
 * removal of services.
 */
package com.pw.sdk.android.ble;

import appcontext.AppContextHolder;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.ParcelUuid;

import com.pw.sdk.android.util.BluetoothLeUtil;
import com.pw.sdk.core.model.ble.NvcBindInfo;
import com.pw.sdk.core.param.response.ResponseObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import logging.Logger;

public class BleManager {
    private static final int DEFAULT_MAX_MTU = 512;
    private static final int DEFAULT_MTU = 23;
    private static final String TAG = "BleManager";
    public static final int MSG_BLE_SCAN_TIME_OUT = 1;
    private Context mAppCtx;
    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothLeScanner mBluetoothLeScanner;
    private final Lock mLock = new ReentrantLock();
    /**
     * Set under mLock when a scan starts, and cleared when the scan stops or fails to start. It is
     * volatile so that the unlocked first check in startScanBle and stopScanBle sees the latest
     * value.
     */
    private volatile boolean mInScan;
    /**
     * Read only when startScanBle posts the timeout message, so a change made through
     * setScanTimeOut applies from the next scan onward.
     */
    private long mScanTimeOutInMillis = 30000L;
    /**
     * Copy-on-write set: adding the same listener twice keeps one entry, and dispatch iterates
     * over a snapshot, so a listener may add or remove listeners while it is being called.
     */
    private final CopyOnWriteArraySet<BleScanCallback> mBleScanCallbacks = new CopyOnWriteArraySet<>();
    /**
     * Keyed by BluetoothDevice.getAddress(). An entry lives from the first connectBleGatt for that
     * address until disconnectBleGatt.
     */
    private final ConcurrentHashMap<String, BleGattService> mGattMap = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, Boolean> mBtDeviceConnectMap = new ConcurrentHashMap<>();
    private Handler mHandler;

    /**
     * Holder class: INSTANCE is built the first time getIns() touches it, and class initialization
     * makes that creation happen once even when callers arrive at the same time.
     */
    private static class Singleton {
        private static final BleManager INSTANCE = new BleManager();
    }

    private BleManager() {
        mAppCtx = AppContextHolder.getAppContext();
        // Bound to the main looper, so the scan timeout runs onScanBleTimeOut on the main thread,
        // whatever thread called startScanBle.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case MSG_BLE_SCAN_TIME_OUT:
                        onScanBleTimeOut();
                        break;
                    default:
                        break;
                }
            }
        };
        Logger.log("[BleManager]" + "BleManager() new instance@" + Integer.toHexString(hashCode()));
    }

    /**
     * Listeners hear of the timeout only while a scan is still marked active. stopScanBle then
     * stops the scanner and clears the flag, and returns at once if the scan has already ended.
     */
    private void onScanBleTimeOut() {
        Logger.log("[BleManager]" + "onScanBleTimeOut() called.");
        if (mInScan) {
            mBleScanCallback.onScanTimeOut();
        }
        stopScanBle();
    }

    public static BleManager getIns() {
        return Singleton.INSTANCE;
    }

    /**
     * 连接蓝牙。
     *
     * @param btDevice 要连接的蓝牙设备对象
     * @return 错误码。-1：发起连接失败
     */
    public int connectBleGatt(BluetoothDevice btDevice, BleGattStateCallback callback) {
        // 检查蓝牙设备对象
        if (btDevice == null) {
            Logger.log("[BleManager]" + "connectBleGatt() fail, btDevice = [" + btDevice + "]");
            return -1;
        }
        int ret = -1;
        String address = btDevice.getAddress();
        // The lock makes the get-then-put below one step, so two concurrent connects to one
        // address share a single BleGattService instead of each creating one.
        mLock.lock();

        try {
            BleGattService bleService = mGattMap.get(address);
            if (bleService == null) {
                bleService = new BleGattService(mAppCtx, btDevice);
                Logger.log("[BleManager]" + "connectBleGatt() create new service(),");
                mGattMap.put(address, bleService);
            }
            // Repeat calls for an address reuse the stored service, and the value from its
            // connect() is returned unchanged.
            ret = bleService.connect(callback);
        } finally {
            mLock.unlock();
        }

        Logger.log("[BleManager]" + "connectBleGatt() btDevice = [" + btDevice + "] return=[" + ret + "].");
        return ret;
    }

    public void disconnectBleGatt(BluetoothDevice btDevice) {
        if (btDevice == null) {
            Logger.log("[BleManager]" + "closeBleGatt() fail, btDevice = [" + btDevice + "].");
            return;
        }
        mLock.lock();
        try {
            final String address = btDevice.getAddress();
            BleGattService bleService = mGattMap.get(address);
            if (bleService == null) {
                Logger.log("[BleManager]" + "closeBleGatt() fail, service is null. btDevice = [" + btDevice + "].");
                return;
            }
            // The entry is removed after disconnect, so the next connectBleGatt for this address
            // builds a fresh BleGattService.
            bleService.disconnect();
            // clean bleService info
            mGattMap.remove(address);
            Logger.log("[BleManager]" + "closeBleGatt() end. btDevice = [" + btDevice + "].");
        } finally {
            mLock.unlock();
        }
    }

    /**
     * Runs without mLock and relies on the concurrent map. It returns -1 both for a null device
     * and for an address with no stored service; otherwise it returns the service's own bind
     * state.
     */
    public int gattGetBindState(BluetoothDevice btDevice) {
        if (btDevice == null) {
            Logger.log("[BleManager]" + "gattGetBindState() fail, btDevice is null. btDevice = [" + btDevice + "]");
            return -1;
        }
        final String address = btDevice.getAddress();

        final BleGattService bleService = mGattMap.get(address);
        if (bleService == null) {
            Logger.log("[BleManager]" + "gattGetBindState() fail, service is null. btDevice = [" + btDevice + "]");
            return -1;
        }
        final int state = bleService.getBindState();
        Logger.log("[BleManager]" + "gattGetBindState() address = [" + address + "], state=[" + state + "].");
        return state;
    }

    /**
     * Fails the same two ways as gattGetBindState but returns null instead of -1, so callers must
     * check for null before using the response.
     */
    public ResponseObject gattGetWifiList(BluetoothDevice btDevice) {
        if (btDevice == null) {
            Logger.log("[BleManager]" + "gattGetWifiList() fail, btDevice is null. btDevice = [" + btDevice + "]");
            return null;
        }
        final String address = btDevice.getAddress();

        final BleGattService bleService = mGattMap.get(address);
        if (bleService == null) {
            Logger.log("[BleManager]" + "gattGetWifiList() fail, service is null. btDevice = [" + btDevice + "]");
            return null;
        }
        final ResponseObject response = bleService.getWifiList();
        Logger.log("[BleManager]" + "gattGetWifiList() address=[" + address + "], response=[" + response + "].");

        return response;
    }

    /**
     * Same lookup as gattGetBindState: -1 when there is no device or no stored service, otherwise
     * the service's own return value.
     */
    public int gattRefreshWifiList(BluetoothDevice btDevice) {
        if (btDevice == null) {
            Logger.log("[BleManager]" + "gattRefreshWifiList() fail, btDevice is null. btDevice = [" + btDevice + "]");
            return -1;
        }
        final String address = btDevice.getAddress();

        final BleGattService bleService = mGattMap.get(address);
        if (bleService == null) {
            Logger.log("[BleManager]" + "gattRefreshWifiList() fail, service is null. btDevice = [" + btDevice + "]");
            return -1;
        }
        final int ret = bleService.refreshWifiList();
        Logger.log("[BleManager]" + "gattRefreshWifiList() address = [" + address + "], ret=[" + ret + "].");
        return ret;
    }

    /**
     * bindInfo is checked before the service lookup, so a null bindInfo returns -1 even for a
     * connected device.
     */
    public int gattSetBindInfo(BluetoothDevice btDevice, NvcBindInfo bindInfo) {
        if (btDevice == null) {
            Logger.log("[BleManager]" + "gattSetBindInfo() fail, btDevice is null. btDevice = [" + btDevice + "]");
            return -1;
        }
        final String address = btDevice.getAddress();
        if (bindInfo == null) {
            Logger.log("[BleManager]" + "gattSetBindInfo() fail, bindInfo is null. address = [" + address + "]");
            return -1;
        }
        final BleGattService bleService = mGattMap.get(address);
        if (bleService == null) {
            Logger.log("[BleManager]" + "gattSetBindInfo() fail, service is null. address = [" + address + "]");
            return -1;
        }
        final int ret = bleService.setBindInfo(bindInfo);
        Logger.log("[BleManager]" + "gattSetBindInfo() address = [" + address + "], ret=[" + ret + "].");
        return ret;
    }

    /**
     * A listener added during a running scan starts receiving events from the next dispatch on;
     * the scan itself is not restarted.
     */
    public void addScanBleCallback(BleScanCallback scanCallback) {
        if (scanCallback == null) {
            Logger.log("[BleManager]" + "addScanBleCallback() fail, scanCallback = [" + scanCallback + "]");
            return;
        }
        mBleScanCallbacks.add(scanCallback);
        Logger.log("[BleManager]" + "addScanBleCallback() scanCallback = [" + scanCallback + "]");
    }

    public void removeScanBleCallback(BleScanCallback scanCallback) {
        if (scanCallback == null) {
            Logger.log("[BleManager]" + "removeScanBleCallback() fail, scanCallback = [" + scanCallback + "]");
            return;
        }
        mBleScanCallbacks.remove(scanCallback);
        Logger.log("[BleManager]" + "removeScanBleCallback() scanCallback = [" + scanCallback + "]");
    }

    /**
     * No range check is made; the value becomes the delay of the timeout message, and Handler
     * treats a negative delay as zero, so such a scan ends as soon as the main thread handles the
     * message.
     */
    public void setScanTimeOut(long timeOut) {
        Logger.log("[BleManager]" + "setScanTimeOut() timeOut = [" + timeOut + "]");
        mScanTimeOutInMillis = timeOut;
    }

    /**
     * The fast path runs without the lock. The second check under the lock is what actually
     * prevents two scans, since another thread may set mInScan between the two checks.
     */
    public void startScanBle() {
        // 在扫描中，则直接返回
        if (mInScan) {
            Logger.log("[BleManager]" + "startScanBle() fail, new is InScan.");
            return;
        }
        mLock.lock();
        try {
            // 再检查一次，如果在扫描中，则直接返回
            if (mInScan) {
                Logger.log("[BleManager]" + "startScanBle() fail, new is InScan.");
                return;
            }
            // The flag is set before the adapter and scanner are fetched, so every early return
            // below must clear it again, and each one does.
            mInScan = true;
            // 检查蓝牙管理器对象是否为null
            if (mBluetoothAdapter == null) {
                // The adapter and scanner are fetched on first use and cached, so later scans skip
                // these lookups.
                BluetoothManager btManager = mAppCtx.getSystemService(BluetoothManager.class);
                if (btManager == null) {
                    Logger.log("[BleManager]" + "startScanBle() fail, btManager is null.");
                    mInScan = false;
                    return;
                }
                // 检查蓝牙适配器对象是否为null
                mBluetoothAdapter = btManager.getAdapter();
                if (mBluetoothAdapter == null) {
                    Logger.log("[BleManager]" + "startScanBle() fail, btAdapter is null.");
                    mInScan = false;
                    return;
                }
            }
            // 检查mBluetoothLeScanner扫描对象是否为null
            if (mBluetoothLeScanner == null) {
                mBluetoothLeScanner = mBluetoothAdapter.getBluetoothLeScanner();
                if (mBluetoothLeScanner == null) {
                    Logger.log("[BleManager]" + "startScanBle() fail, bleScanner is null.");
                    mInScan = false;
                    return;
                }
            }

            // Only devices that advertise this one service UUID are reported; default ScanSettings
            // are used.
            List<ScanFilter> scanFilters = new ArrayList<>(1);
            ParcelUuid sv = ParcelUuid.fromString("0000a00b-0000-1000-8000-00805f9b34fb");
            ScanFilter scanFilter = new ScanFilter.Builder().setServiceUuid(sv).build();
            scanFilters.add(scanFilter);
            ScanSettings settings = new ScanSettings.Builder().build();
            // 启动扫描
            if (!BluetoothLeUtil.checkHasBlePermission(mAppCtx)) {
                Logger.log("[BleManager]" + "startScanBle() fail, permission not granted.");
                mInScan = false;
                return;
            }
            // If startScan throws a runtime exception, the flag is cleared before rethrowing so a
            // later startScanBle can try again; the finally block still releases the lock.
            try {
                mBluetoothLeScanner.startScan(scanFilters, settings, mBleScanCallback);
            } catch (RuntimeException e) {
                Logger.log("[BleManager]" + "startScanBle() fail, startScan threw " + e + ".");
                mInScan = false;
                throw e;
            }
            // 设置超时关闭扫描的延时handler
            mHandler.sendEmptyMessageDelayed(MSG_BLE_SCAN_TIME_OUT, mScanTimeOutInMillis);
        } finally {
            mLock.unlock();
        }
    }

    /**
     * Called by users and by the timeout handler; it returns quietly when no scan is marked
     * active.
     */
    public void stopScanBle() {
        // 如果当前不在扫描中，则直接返回
        if (!mInScan) {
            Logger.log("[BleManager]" + "stopScanBle() now not in scan.");
            return;
        }
        mLock.lock();
        try {
            // 再检查一次当前是否在扫描中
            if (!mInScan) {
                Logger.log("[BleManager]" + "stopScanBle() now not in scan.");
                return;
            }
            // 先检查是否有扫描权限，没有，则只清除扫描标记
            if (!BluetoothLeUtil.checkHasBlePermission(mAppCtx)) {
                Logger.log("[BleManager]" + "stopScanBle() fail, permission not granted.");
                mInScan = false;
                return;
            }
            // stopScan is given the same mBleScanCallback instance that was passed to startScan,
            // which is how the scanner identifies the scan to stop.
            if (mBluetoothLeScanner != null) {
                // 停止ble扫描
                Logger.log("[BleManager]" + "stopScanBle() stopScan.");
                mBluetoothLeScanner.stopScan(mBleScanCallback);
            } else {
                Logger.log("[BleManager]" + "stopScanBle() bleScanner is null.");
            }
            // 移除超时消息并清除扫描标记
            mHandler.removeMessages(MSG_BLE_SCAN_TIME_OUT);
            // The pending timeout is removed first, so a stale message cannot end a later scan
            // early; the flag is cleared last, still under the lock.
            mInScan = false;
        } finally {
            mLock.unlock();
        }
    }

    /**
     * The single callback registered with the scanner. Each override logs the event and forwards
     * it to each registered listener in turn, on the thread that delivered the event.
     */
    private final BleScanCallback mBleScanCallback = new BleScanCallback() {
        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            super.onBatchScanResults(results);
            Logger.log("[BleManager]" + "onBatchScanResults() results = [" + results + "]");
            for (BleScanCallback scanCallback : mBleScanCallbacks) {
                scanCallback.onBatchScanResults(results);
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
            Logger.log("[BleManager]" + "onScanFailed() errorCode = [" + errorCode + "]");
            for (BleScanCallback scanCallback : mBleScanCallbacks) {
                scanCallback.onScanFailed(errorCode);
            }
        }

        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);
            Logger.log("[BleManager]" + "onScanResult() callbackType = [" + callbackType + "], result = [" + result + "]");
            for (BleScanCallback scanCallback : mBleScanCallbacks) {
                scanCallback.onScanResult(callbackType, result);
            }
        }

        // Not a scanner event: onScanBleTimeOut calls it, and it is forwarded to the listeners the
        // same way as the other events.
        @Override
        public void onScanTimeOut() {
            super.onScanTimeOut();
            Logger.log("[BleManager]" + "onScanTimeOut() called");
            for (BleScanCallback scanCallback : mBleScanCallbacks) {
                scanCallback.onScanTimeOut();
            }
        }
    };
}
