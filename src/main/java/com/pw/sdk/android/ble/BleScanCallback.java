package com.pw.sdk.android.ble;

import android.bluetooth.le.ScanCallback;

/**
 * ble扫描结果回调接口
 */
public abstract class BleScanCallback extends ScanCallback {

    /**
     * ble扫描超时回调
     */
    public void onScanTimeOut() {
    }
}
