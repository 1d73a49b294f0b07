/*
 * Activity that answers the web page's file request when the chooser or camera returns. It shares
 * the pending callback and imageUri with PresenterWebVideo through that class's static fields.
 * Only results with request code 12345 reach chooseAbove, and only while a callback is pending.
 */
package com.pw.app.ipcpro.component.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.presenter.common.PresenterWebVideo;

/**
 * Web page with a help video.
 */
public class ActivityWebVideo extends ActivityWithPresenter {

    PresenterWebVideo presenter;

    /**
     * Request code of the presenter's file chooser.
     */
    static final int FILE_SELECTED = 12345;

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
                    PresenterWebVideo.mUploadCallbackAboveLWeb.onReceiveValue(new Uri[]{result});
                } else {
                    PresenterWebVideo.mUploadCallbackAboveLWeb.onReceiveValue(null);
                }
            } else {
                PresenterWebVideo.mUploadCallbackAboveLWeb.onReceiveValue(new Uri[]{PresenterWebVideo.imageUri});
            }
        } else {
            // A cancel answers with null, so every path through here closes the request.
            PresenterWebVideo.mUploadCallbackAboveLWeb.onReceiveValue(null);
        }
        // Cleared so the same callback can't be answered a second time.
        PresenterWebVideo.mUploadCallbackAboveLWeb = null;
    }

    private void updatePhotos() {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // Asks the media scanner to index imageUri; sent on every successful result, whether or
        // not a file was picked.
        intent.setData(PresenterWebVideo.imageUri);
        sendBroadcast(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FILE_SELECTED && PresenterWebVideo.mUploadCallbackAboveLWeb != null) {
            chooseAbove(resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            // presenter.clear runs before the superclass's onDestroy and is skipped while no
            // presenter is set.
            presenter.clear();
        }
        super.onDestroy();
    }
}
