/*
 * Handles the activity side of a web page's file upload. The presenter starts a chooser with
 * FILE_SELECTED and leaves the pending callback and the camera imageUri in static fields of
 * PresenterAppSettingMallFeedBack. onActivityResult matches the code and calls chooseAbove, which
 * answers the callback and clears it. onDestroy has the presenter clear.
 */
package com.pw.app.ipcpro.component.main.appsetting;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.presenter.main.appsetting.PresenterAppSettingMallFeedBack;

/**
 * Web page for contacting customer service.
 */
public class ActivityAppSettingMallFeedBack extends ActivityWithPresenter {

    PresenterAppSettingMallFeedBack presenter;

    /**
     * Request code of the presenter's file chooser.
     */
    static final int FILE_SELECTED = 1234;

    /**
     * Answers the web page's pending file callback once: the picked Uri, the camera's imageUri
     * when the result has no data, null on cancel.
     */
    private void chooseAbove(int resultCode, Intent data) {
        if (Activity.RESULT_OK == resultCode) {
            // The media scan of imageUri runs on every OK result, even when a file was picked
            // rather than shot, so that a camera photo just taken is handed to the media scanner.
            updatePhotos();
            if (data != null) {
                Uri result = data.getData();
                if (result != null) {
                    PresenterAppSettingMallFeedBack.mUploadCallbackAboveL.onReceiveValue(new Uri[]{result});
                } else {
                    PresenterAppSettingMallFeedBack.mUploadCallbackAboveL.onReceiveValue(null);
                }
            } else {
                PresenterAppSettingMallFeedBack.mUploadCallbackAboveL.onReceiveValue(new Uri[]{PresenterAppSettingMallFeedBack.imageUri});
            }
        } else {
            PresenterAppSettingMallFeedBack.mUploadCallbackAboveL.onReceiveValue(null);
        }
        // Nulling the shared static field means each callback is answered only once; a later
        // result finds it null, and onActivityResult then skips chooseAbove.
        PresenterAppSettingMallFeedBack.mUploadCallbackAboveL = null;
    }

    private void updatePhotos() {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(PresenterAppSettingMallFeedBack.imageUri);
        sendBroadcast(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, or a result with no pending callback, go only to super.
        if (requestCode == FILE_SELECTED && PresenterAppSettingMallFeedBack.mUploadCallbackAboveL != null) {
            chooseAbove(resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        // presenter can be null, hence the check; clear runs before super.onDestroy.
        if (presenter != null) {
            presenter.clear();
        }
        super.onDestroy();
    }
}
