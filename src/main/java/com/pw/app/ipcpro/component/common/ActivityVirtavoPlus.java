/*
 * Activity that hosts a presenter and hands file-chooser results to an upload callback held in a
 * static field on PresenterVirtavoPlus. Callers build the launch intent with getStarter or start,
 * which carry uuid and key_type extras, or with startWithURL, which carries a single url_new
 * extra. A result for request code FILE_SELECTED is acted on only while the static callback is
 * set. In that case chooseAbove delivers a one-element URI array, or null on failure or cancel.
 * Both chooseAbove and onActivityResult then clear the callback, so a later result finds it null
 * and is ignored.
 */
package com.pw.app.ipcpro.component.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.presenter.common.PresenterVirtavoPlus;

import inject.ActivityInjector;

public class ActivityVirtavoPlus extends ActivityWithPresenter {

    PresenterVirtavoPlus presenter;
    /**
     * Request code that onActivityResult compares against; results carrying any other code are
     * passed to super and otherwise ignored.
     */
    static final int FILE_SELECTED = 1234;

    /**
     * Puts the uuid and key_type extras on the intent; start launches this same intent, so both
     * entry points carry identical keys.
     */
    public static Intent getStarter(Context context, String uuid, String keyType) {
        Intent intent = new Intent(context, ActivityVirtavoPlus.class);
        intent.putExtra("uuid", uuid);
        intent.putExtra("key_type", keyType);
        return intent;
    }

    public static void start(Context context, String uuid, String keyType) {
        context.startActivity(getStarter(context, uuid, keyType));
    }

    /**
     * Sets only the url_new extra; uuid and key_type stay absent from this intent.
     */
    public static void startWithURL(Context context, String url) {
        Intent starter = new Intent(context, ActivityVirtavoPlus.class);
        starter.putExtra("url_new", url);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityInjector.inject(this);
    }

    /**
     * Precondition: mUploadCallbackAboveL is non-null, which onActivityResult checks before
     * calling this method.
     */
    private void chooseAbove(int resultCode, Intent data) {

        if (Activity.RESULT_OK == resultCode) {
            // The media scan for imageUri is requested on every OK result, even when the chooser
            // returns its own URI.
            updatePhotos();
            if (null != data) {
                Uri result = data.getData();
                if (null != result) {
                    Uri[] uris = new Uri[]{result};
                    PresenterVirtavoPlus.mUploadCallbackAboveL.onReceiveValue(uris);
                } else {
                    // OK with no URI still answers the callback, with null, instead of leaving it
                    // unanswered.
                    PresenterVirtavoPlus.mUploadCallbackAboveL.onReceiveValue(null);
                }
            } else {
                // An OK result with no Intent is answered with the imageUri that the presenter
                // holds statically.
                Uri[] uris = new Uri[]{PresenterVirtavoPlus.imageUri};
                PresenterVirtavoPlus.mUploadCallbackAboveL.onReceiveValue(uris);
            }
        } else {
            PresenterVirtavoPlus.mUploadCallbackAboveL.onReceiveValue(null);
        }
        // Clearing the callback makes the null check in onActivityResult skip any later result.
        PresenterVirtavoPlus.mUploadCallbackAboveL = null;
    }

    /**
     * Broadcasts a media-scanner request for imageUri so the scanner indexes that file.
     */
    private void updatePhotos() {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(PresenterVirtavoPlus.imageUri);
        sendBroadcast(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both conditions are required: a different request code, or a callback that has already
        // been answered and cleared, leaves the result unhandled.
        if (requestCode == FILE_SELECTED && null != PresenterVirtavoPlus.mUploadCallbackAboveL) {
            chooseAbove(resultCode, data);
            PresenterVirtavoPlus.mUploadCallbackAboveL = null;
        }
    }

    @Override
    protected void onThemeSetup() {
        setTheme(R.style.theme);
    }

    @Override
    protected void onDestroy() {
        // presenter.clear runs before super.onDestroy, while the activity is still intact.
        presenter.clear();
        super.onDestroy();
    }
}
