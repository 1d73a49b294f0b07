/*
 * Hosts the ability-detail settings screen and hands file-chooser results back to a callback that
 * PresenterAbilityDetailSetting holds in static fields. Callers open it through start or
 * startTimeScaleUse, which pass the device and page choice as extras. When a result arrives with
 * request code FILE_SELECTED, onActivityResult checks that a callback is pending, and chooseAbove
 * refreshes the media scanner, delivers a Uri array or null, and clears the callback so it fires
 * once.
 */
package com.pw.app.ipcpro.component.device.setting.abilitymanager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.presenter.device.setting.abilitymanager.PresenterAbilityDetailSetting;

import java.util.ArrayList;

import logging.Logger;

public class ActivityAbilityDetailSetting extends ActivityWithPresenter {
    private static final String TAG = "ActivityAbilityDetailSetting";

    PresenterAbilityDetailSetting presenter;

    /**
     * Request code the file pick must be launched with; onActivityResult ignores results with any
     * other code.
     */
    static final int FILE_SELECTED = 1234;

    /**
     * Maps the outcome to the callback: a returned Uri as a one-element array, null when cancelled
     * or when the Intent has no Uri, and the presenter's imageUri when no Intent came back.
     */
    private void chooseAbove(int resultCode, Intent data) {
        if (Activity.RESULT_OK == resultCode) {
            updatePhotos();
            if (data != null) {
                Uri result = data.getData();
                if (result != null) {
                    Uri[] results = {result};
                    PresenterAbilityDetailSetting.mUploadCallbackAboveA.onReceiveValue(results);
                } else {
                    PresenterAbilityDetailSetting.mUploadCallbackAboveA.onReceiveValue(null);
                }
            } else {
                Uri[] results = {PresenterAbilityDetailSetting.imageUri};
                PresenterAbilityDetailSetting.mUploadCallbackAboveA.onReceiveValue(results);
            }
        } else {
            PresenterAbilityDetailSetting.mUploadCallbackAboveA.onReceiveValue(null);
        }
        // Clearing the static callback means a later result cannot deliver a second value to the
        // same receiver.
        PresenterAbilityDetailSetting.mUploadCallbackAboveA = null;
    }

    public static void start(Context context, int deviceId, int vasCode) {
        Intent starter = new Intent(context, ActivityAbilityDetailSetting.class);
        starter.putExtra("device_id", deviceId);
        starter.putExtra("vas_code", vasCode);
        context.startActivity(starter);
    }

    /**
     * Opens the same screen on its TimeScaleUse page with a fixed vas_code of 9 and the given date
     * list, rather than a caller-supplied code.
     */
    public static void startTimeScaleUse(Context context, int deviceId, ArrayList<String> dateList) {
        Logger.log("[ActivityAbilityDetailSetting]start() deviceId = [" + deviceId + "], dateList = [" + dateList + "]");
        Intent starter = new Intent(context, ActivityAbilityDetailSetting.class);
        starter.putExtra("device_id", deviceId);
        starter.putExtra("vas_code", 9);
        starter.putExtra("detail_page", "TimeScaleUse");
        starter.putStringArrayListExtra("date_list", dateList);
        context.startActivity(starter);
    }

    /**
     * Asks the media scanner to index the file at the presenter's imageUri; it runs on every
     * RESULT_OK, including when the user picked an existing file.
     */
    private void updatePhotos() {
        // 通知相册刷新
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(PresenterAbilityDetailSetting.imageUri);
        sendBroadcast(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FILE_SELECTED) {
            // chooseAbove dereferences the callback without checking it, so results with nothing
            // pending are dropped here.
            if (PresenterAbilityDetailSetting.mUploadCallbackAboveA == null)
                return;
            chooseAbove(resultCode, data);
            PresenterAbilityDetailSetting.mUploadCallbackAboveA = null;
        }
    }
}
