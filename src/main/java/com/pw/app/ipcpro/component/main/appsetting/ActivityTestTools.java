/*
 * Handles file results for the test-tools web page. The presenter opens a chooser under
 * FILE_SELECTED and keeps the page's callback and the camera imageUri in static fields of
 * PresenterTestTools. onActivityResult filters on that code and a non-null callback, then
 * chooseAbove hands back a Uri array or null. onDestroy asks the presenter to clear.
 */
package com.pw.app.ipcpro.component.main.appsetting;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.presenter.main.appsetting.PresenterTestTools;

/**
 * Web page with test tools.
 */
public class ActivityTestTools extends ActivityWithPresenter {

    PresenterTestTools presenter;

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
            // Scanning imageUri on any OK result lets a photo taken by the camera reach the media
            // store; it also happens when a file was picked instead.
            updatePhotos();
            if (data != null) {
                Uri result = data.getData();
                if (result != null) {
                    PresenterTestTools.mUploadCallbackAboveL.onReceiveValue(new Uri[]{result});
                } else {
                    PresenterTestTools.mUploadCallbackAboveL.onReceiveValue(null);
                }
            } else {
                PresenterTestTools.mUploadCallbackAboveL.onReceiveValue(new Uri[]{PresenterTestTools.imageUri});
            }
        } else {
            PresenterTestTools.mUploadCallbackAboveL.onReceiveValue(null);
        }
        // The callback is dropped after one answer, so a second result for the same request is
        // ignored by the null check in onActivityResult.
        PresenterTestTools.mUploadCallbackAboveL = null;
    }

    private void updatePhotos() {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(PresenterTestTools.imageUri);
        sendBroadcast(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When either test fails, only super sees the result.
        if (requestCode == FILE_SELECTED && PresenterTestTools.mUploadCallbackAboveL != null) {
            chooseAbove(resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter is cleared only when set, and before super.onDestroy.
        if (presenter != null) {
            presenter.clear();
        }
        super.onDestroy();
    }
}
