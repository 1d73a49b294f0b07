/*
 * Activity opened with a title, a URL and a device id; it answers the web page's file request when
 * the chooser or camera returns. The pending callback and the camera's imageUri are static fields
 * of PresenterBindSolarEnergyTip, so this page and the presenter share them. onActivityResult
 * passes on only results with this page's request code, and only while a callback is pending.
 */
package com.pw.app.ipcpro.component.bind;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.presenter.bind.PresenterBindSolarEnergyTip;

/**
 * Web page that guides the set-up of a solar-powered device.
 */
public class ActivityBindSolarEnergyTip extends ActivityWithPresenter {

    PresenterBindSolarEnergyTip presenter;

    /**
     * Request code of the presenter's file chooser.
     */
    static final int FILE_SELECTED = 1234;

    public static void start(Context context, String title, String url, int deviceId) {
        Intent intent = new Intent(context, ActivityBindSolarEnergyTip.class);
        intent.putExtra(PresenterBindSolarEnergyTip.KEY_TITLE, title);
        intent.putExtra(PresenterBindSolarEnergyTip.KEY_URL, url);
        intent.putExtra(PresenterBindSolarEnergyTip.KEY_DEVICE_ID, deviceId);
        context.startActivity(intent);
    }

    /**
     * Answers the web page's pending file callback once: the picked Uri, the camera's imageUri
     * when the result has no data, null on cancel.
     */
    private void chooseAbove(int resultCode, Intent data) {
        if (Activity.RESULT_OK == resultCode) {
            updatePhotos();
            if (data != null) {
                Uri result = data.getData();
                if (result != null) {
                    PresenterBindSolarEnergyTip.mUploadCallbackAboveL.onReceiveValue(new Uri[]{result});
                } else {
                    PresenterBindSolarEnergyTip.mUploadCallbackAboveL.onReceiveValue(null);
                }
            } else {
                PresenterBindSolarEnergyTip.mUploadCallbackAboveL.onReceiveValue(new Uri[]{PresenterBindSolarEnergyTip.imageUri});
            }
        } else {
            // A cancel still answers with null, since the web view waits for every file request to
            // be answered before it can open another.
            PresenterBindSolarEnergyTip.mUploadCallbackAboveL.onReceiveValue(null);
        }
        // Cleared after answering, so a later result can't call the same callback twice.
        PresenterBindSolarEnergyTip.mUploadCallbackAboveL = null;
    }

    private void updatePhotos() {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // Runs on every successful result, also when a picked file rather than the camera image
        // came back.
        intent.setData(PresenterBindSolarEnergyTip.imageUri);
        sendBroadcast(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with other request codes, or arriving with no pending callback, are ignored
        // here.
        if (requestCode == FILE_SELECTED && PresenterBindSolarEnergyTip.mUploadCallbackAboveL != null) {
            chooseAbove(resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.clear();
        }
        super.onDestroy();
    }
}
