/*
 * Traffic mall screen opened by start with a device id under "deviceId". It passes file-chooser
 * results back to the static upload callback held by PresenterAppTrafficMall. On FILE_SELECTED, if
 * a callback is waiting, chooseAbove delivers the picked Uri. If no data Intent comes back, it
 * delivers the presenter's imageUri, and on cancel it delivers null. It then clears the callback
 * so each request is answered once.
 */
package com.pw.app.ipcpro.component.main.appsetting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.presenter.main.appsetting.PresenterAppTrafficMall;

public class ActivityAppTrafficMall extends ActivityWithPresenter {
    public static final String KEY_DEVICE_ID = "deviceId";
    PresenterAppTrafficMall presenter;
    /**
     * Request code matched in onActivityResult to recognise a file-chooser reply.
     */
    static final int FILE_SELECTED = 1234;

    /**
     * Always answers the waiting callback before clearing it; on success it also asks the media
     * scanner to index imageUri first.
     */
    private void chooseAbove(int resultCode, Intent data) {
        if (Activity.RESULT_OK == resultCode) {
            updatePhotos();
            if (data != null) {
                Uri result = data.getData();
                if (result != null) {
                    Uri[] datas = new Uri[1];
                    datas[0] = result;
                    PresenterAppTrafficMall.mUploadCallbackAboveA.onReceiveValue(datas);
                } else {
                    PresenterAppTrafficMall.mUploadCallbackAboveA.onReceiveValue(null);
                }
            } else {
                // A successful result with no data Intent is taken as a camera capture and
                // delivers imageUri.
                Uri[] datas = new Uri[1];
                datas[0] = PresenterAppTrafficMall.imageUri;
                PresenterAppTrafficMall.mUploadCallbackAboveA.onReceiveValue(datas);
            }
        } else {
            // Cancel or failure still answers the callback, with null.
            PresenterAppTrafficMall.mUploadCallbackAboveA.onReceiveValue(null);
        }
        PresenterAppTrafficMall.mUploadCallbackAboveA = null;

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FILE_SELECTED) {
            // No waiting callback means no file request is pending, so the result is dropped.
            if (null == PresenterAppTrafficMall.mUploadCallbackAboveA) {
                return;
            }
            chooseAbove(resultCode, data);
            PresenterAppTrafficMall.mUploadCallbackAboveA = null;
        }
    }

    private void updatePhotos() {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // The scan request targets the presenter's imageUri, so it must be set before the chooser
        // result arrives.
        intent.setData(PresenterAppTrafficMall.imageUri);
        this.sendBroadcast(intent);
    }

    /**
     * The device id is put under KEY_DEVICE_ID, so whatever reads the screen's Intent must use
     * that same key.
     */
    public static void start(Context context, int deviceId) {
        Intent intent = new Intent(context, ActivityAppTrafficMall.class);
        intent.putExtra(KEY_DEVICE_ID, deviceId);
        context.startActivity(intent);
    }
}
