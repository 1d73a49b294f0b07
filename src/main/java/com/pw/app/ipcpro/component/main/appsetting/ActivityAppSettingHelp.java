/*
 * Help screen that passes the result of a file chooser back to the static upload callback held by
 * PresenterAppSettingHelp. Three start helpers each set one extra: key_anchor, key_scenes or
 * key_param. When a result with FILE_SELECTED arrives and a callback is waiting, chooseAbove sends
 * it the picked Uri. If no data Intent comes back, it sends the presenter's imageUri instead, and
 * on cancel it sends null. The callback is then cleared so the next request starts fresh.
 * onDestroy clears the presenter before the base class is torn down.
 */
package com.pw.app.ipcpro.component.main.appsetting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.StringDef;

import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.presenter.main.appsetting.PresenterAppSettingHelp;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ActivityAppSettingHelp extends ActivityWithPresenter {
    PresenterAppSettingHelp presenter;
    /**
     * Request code that onActivityResult compares against before treating a result as a
     * file-chooser reply.
     */
    static final int FILE_SELECTED = 1234;

    /**
     * The callback is answered on every path, with one Uri or with null, and is then cleared, so
     * it is never answered twice.
     */
    private void chooseAbove(int resultCode, Intent data) {
        if (Activity.RESULT_OK == resultCode) {
            // On success the file at imageUri is first offered to the media scanner, even when the
            // result turns out to be a picked file.
            updatePhotos();
            if (data != null) {
                Uri result = data.getData();
                if (result != null) {
                    Uri[] datas = new Uri[1];
                    datas[0] = result;
                    PresenterAppSettingHelp.mUploadCallbackAboveL.onReceiveValue(datas);
                } else {
                    PresenterAppSettingHelp.mUploadCallbackAboveL.onReceiveValue(null);
                }
            } else {
                // A successful result with no data Intent is treated as a camera capture, so the
                // presenter's imageUri is delivered.
                Uri[] datas = new Uri[1];
                datas[0] = PresenterAppSettingHelp.imageUri;
                PresenterAppSettingHelp.mUploadCallbackAboveL.onReceiveValue(datas);
            }
        } else {
            // Cancel or failure delivers null, so the waiting callback still gets an answer.
            PresenterAppSettingHelp.mUploadCallbackAboveL.onReceiveValue(null);
        }
        PresenterAppSettingHelp.mUploadCallbackAboveL = null;
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FILE_SELECTED) {
            // No callback waiting means no file request is pending, so the result is ignored.
            if (null == PresenterAppSettingHelp.mUploadCallbackAboveL) {
                return;
            } else {
                chooseAbove(resultCode, data);
            }
            PresenterAppSettingHelp.mUploadCallbackAboveL = null;
        }
    }



    private void updatePhotos() {
        // Broadcasts a media-scan request for imageUri so the captured file gets indexed by the
        // system.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(PresenterAppSettingHelp.imageUri);
        sendBroadcast(intent);
    }

    @Override
    protected void onDestroy() {
        // The presenter is cleared before super.onDestroy, and this line needs the presenter to
        // have been assigned.
        presenter.clear();
        super.onDestroy();
    }

    public static void start(Context context, String anchor) {
        Intent intent = new Intent(context, ActivityAppSettingHelp.class);
        intent.putExtra("key_anchor", anchor);
        context.startActivity(intent);
    }

    /**
     * Only values from WebScene are accepted at compile time; the string is passed through as the
     * key_scenes extra.
     */
    public static void startForScene(Context context, @WebScene String scenes) {
        Intent intent = new Intent(context, ActivityAppSettingHelp.class);
        intent.putExtra("key_scenes", scenes);
        context.startActivity(intent);
    }

    public static void startNewParam(Context context, String param) {
        Intent intent = new Intent(context, ActivityAppSettingHelp.class);
        intent.putExtra("key_param", param);
        context.startActivity(intent);
    }

    /**
     * String values allowed for startForScene.
     */
    @StringDef({WebScene.None, WebScene.CancelSubsApple, WebScene.SolarNotCharged})
    @Retention(RetentionPolicy.SOURCE)
    public @interface WebScene {
        /**
         * 空, 不处理
         */
        String None = "";
        String CancelSubsApple = "cancel_subs_apple";
        String SolarNotCharged = "panel_not_charging";
    }
}
