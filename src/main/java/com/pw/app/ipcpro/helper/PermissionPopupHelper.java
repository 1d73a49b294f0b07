/*
 * Shows an instruction popup at the top of the activity while a runtime permission request runs,
 * and dismisses it once the user grants or denies. requestPermissionWithPopup shows the popup
 * first, then starts the PermissionUtils request with a wrapping FullCallback that closes the
 * popup before passing the result to the caller. showPermissionInstructPopup returns null when the
 * activity is finishing or destroyed, when the anchor view has no window token, or when showing
 * throws. The permission request still runs without a popup.
 */
package com.pw.app.ipcpro.helper;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.blankj.utilcode.util.PermissionUtils;

import java.util.List;

import androidx.fragment.app.FragmentActivity;
import logging.Logger;
import popup.PermissionInstructPopup;

/**
 * <pre>
 * desc   : permissionInstructPopup 权限引导弹窗辅助类
 * </pre>
 */
public abstract class PermissionPopupHelper {

    public static void requestPermissionWithPopup(FragmentActivity activity, View parentView, PermissionUtils.FullCallback callback, String... permissions) {
        final PopupWindow popup = showPermissionInstructPopup(activity, parentView, permissions);
        PermissionUtils.permission(permissions).callback(new PermissionUtils.FullCallback() {
            @Override
            public void onGranted(List permissions) {
                if (popup != null) {
                    popup.dismiss();
                }
                callback.onGranted(permissions);
            }

            @Override
            public void onDenied(List permissions, List doNotAskAgain) {
                if (popup != null) {
                    popup.dismiss();
                }
                callback.onDenied(permissions, doNotAskAgain);
            }
        }).request();
    }

    public static PermissionInstructPopup showPermissionInstructPopup(FragmentActivity activity, View parentView, String... permissions) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return null;
        }

        // showAtLocation needs the anchor's window token. A view not yet attached has none, so the
        // popup is skipped.
        if (parentView.getWindowToken() == null) {
            return null;
        }

        PermissionInstructPopup popup = null;
        try {
            if (TextUtils.equals("othermarket", "othermarket")) {
                popup = new PermissionInstructPopup(activity, permissions);
                popup.showAtLocation(parentView, Gravity.TOP, 0, 0);
            } else {
                return null;
            }
        } catch (Exception e) {
            Logger.info("permissionInstructPopup - Exception: " + e);
            popup = null;
        }
        return popup;
    }
}
