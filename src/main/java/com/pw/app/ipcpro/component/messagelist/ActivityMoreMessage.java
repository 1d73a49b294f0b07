/*
 * Message page launched with a title, a URL and an ad flag. It also completes file-chooser
 * requests: a result for FILE_SELECTED is delivered to the static upload callback held on
 * PresenterMoreMessage, and that callback is then cleared so it answers only once. On a successful
 * pick it also asks the media scanner to scan the presenter's static image URI. On destroy the
 * presenter is cleared.
 */
package com.pw.app.ipcpro.component.messagelist;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.presenter.messagelist.PresenterMoreMessage;

public class ActivityMoreMessage extends ActivityWithPresenter {

    PresenterMoreMessage presenter;

    /**
     * Packs the title, URL and ad flag under fixed extra keys; any reader of this intent must use
     * the same keys.
     */
    public static void start(Context context, String title, String url, boolean isAd) {
        Intent intent = new Intent(context, ActivityMoreMessage.class);
        intent.putExtra("key_title", title);
        intent.putExtra("redirect_url_real", url);
        intent.putExtra("is_ad", isAd);
        context.startActivity(intent);
    }

    /**
     * Uses the localized more-message title and marks the page as not an ad.
     */
    public static void startMoreMessage(Context context, String url) {
        String title = context.getString(R.string.more_message_title);
        start(context, title, url, false);
    }

    /**
     * Request code that onActivityResult matches to route chooser results to the upload callback.
     */
    static final int FILE_SELECTED = 1234;

    /**
     * Broadcasts a media-scan request for PresenterMoreMessage.imageUri so the media store picks
     * up the file at that URI.
     */
    private void updatePhotos() {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(PresenterMoreMessage.imageUri);
        sendBroadcast(intent);
    }

    /**
     * Decides what the callback receives. RESULT_OK with a data URI delivers that URI. RESULT_OK
     * with an intent but no URI delivers null. RESULT_OK with no intent delivers the presenter's
     * imageUri. Any other result code delivers null.
     */
    private void chooseAbove(int resultCode, Intent data) {
        if (RESULT_OK == resultCode) {
            updatePhotos();
            if (null != data) {
                Uri result = data.getData();
                if (result != null) {
                    PresenterMoreMessage.mUploadCallbackAboveL.onReceiveValue(new Uri[]{result});
                } else {
                    PresenterMoreMessage.mUploadCallbackAboveL.onReceiveValue(null);
                }
            } else {
                PresenterMoreMessage.mUploadCallbackAboveL.onReceiveValue(new Uri[]{PresenterMoreMessage.imageUri});
            }
        } else {
            PresenterMoreMessage.mUploadCallbackAboveL.onReceiveValue(null);
        }
        PresenterMoreMessage.mUploadCallbackAboveL = null;
    }

    /**
     * Returns early when no callback is pending, because chooseAbove dereferences it. The clear
     * after the call repeats the one inside chooseAbove.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FILE_SELECTED) {
            if (null == PresenterMoreMessage.mUploadCallbackAboveL) {
                return;
            }
            chooseAbove(resultCode, data);
            PresenterMoreMessage.mUploadCallbackAboveL = null;
        }
    }

    /**
     * presenter.clear is called without a null check, so presenter is expected to be set by the
     * time the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        presenter.clear();
        super.onDestroy();
    }
}
