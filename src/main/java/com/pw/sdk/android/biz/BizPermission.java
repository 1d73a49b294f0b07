/*
 * Requests the storage permission group and reports the outcome through an ICallback<Boolean>. It
 * reports TRUE with code 0 when the permission is already granted or granted now, and FALSE with
 * code -1 and "user deny" when refused. A null callback makes the call a no-op, as there is nobody
 * to report to.
 */
package com.pw.sdk.android.biz;

import device.DeviceNetUtils;

import com.blankj.utilcode.util.PermissionUtils;
import com.pw.sdk.android.cb.ICallback;

import java.util.List;

import logging.Logger;

/**
 * @brief 权限相关业务
 */
public class BizPermission {

    private static final String TAG = "BizPermission";

    private BizPermission() {}

    /**
     * @brief 检验并申请分区存储权限。
     */
    public static void requestScopedStoragePermission(final ICallback<Boolean> callback) {
        Logger.info("[BizPermission]checkAndRequestStoragePermission() callback = ["+callback+"]");

        if (null == callback) {
            return;
        }

        // The already-granted check short-circuits, so no request is made and the callback fires
        // synchronously on the caller's thread.
        if (DeviceNetUtils.isScopedStorageGranted()) {
            callback.onCallback(Boolean.TRUE, 0, null, null);
            return;
        }

        PermissionUtils.FullCallback onPermissionRequestListener = new PermissionUtils.FullCallback() {
            @Override
            public void onDenied(List<String> deniedList, List<String> notGrantedList) {
                callback.onCallback(Boolean.FALSE, -1, "user deny", null);
            }

            @Override
            public void onGranted(List<String> grantedList) {
                // 授权成功
                callback.onCallback(Boolean.TRUE, 0, null, null);
            }
        };

        // The request runs through PermissionUtils, which later calls onGranted or onDenied on the
        // listener above.
        PermissionUtils.permission("STORAGE")
                .callback(onPermissionRequestListener)
                .request();
    }

}
