/*
 * Hosts the ability-mall settings screen behind a presenter, and hands the result of a chooser
 * launch back to a static upload callback held by PresenterAppSettingAbilityMall. newStarter puts
 * the redirect ability and the origin into the Intent extras. A result with request code
 * FILE_SELECTED is turned into a Uri array for that callback, and the callback is then cleared. On
 * success the media scanner is first asked to index the presenter's static imageUri.
 */
package com.pw.app.ipcpro.component.device.setting;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.presenter.device.setting.PresenterAppSettingAbilityMall;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ActivityAppSettingAbilityMall extends ActivityWithPresenter {

    /**
     * String values for the from argument of newStarter; the annotation is kept only in source and
     * is gone at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface StartFrom {
        String None = "";
        String RealPlay = "realPlay";
        String TfPlayback = "tfPlayback";
        String CloudPlayback = "cloudPlayback";
        // 设备报警设置
        String DeviceAlarmSetting = "deviceAlarmSetting";
        // 设备高级设置
        String DeviceAdvanceSetting = "deviceAdvanceSetting";
        // Push消息
        String Push = "Push";
    }

    /**
     * Request code matched in onActivityResult; results carrying any other code are left to the
     * base class.
     */
    static final int FILE_SELECTED = 1234;

    PresenterAppSettingAbilityMall presenter;

    public static Intent newStarter(final Context context, String redirectAbility, final String from) {
        Intent intent = new Intent(context, ActivityAppSettingAbilityMall.class);
        intent.putExtra("redirect_ability", redirectAbility);
        intent.putExtra("from", from);
        return intent;
    }

    /**
     * Broadcasts a media-scan request for imageUri so that a file written there can be indexed.
     */
    private void updatePhotos() {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(PresenterAppSettingAbilityMall.imageUri);
        sendBroadcast(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FILE_SELECTED) {
            // A null callback means no chooser result is awaited, so the result is dropped.
            if (PresenterAppSettingAbilityMall.mUploadCallbackAboveA == null) {
                return;
            }
            chooseAbove(resultCode, data);
            // 注意千万别少了这行恢复为空的代码
            PresenterAppSettingAbilityMall.mUploadCallbackAboveA = null;
        }
    }

    /**
     * Maps the result onto the callback: OK with a Uri in the Intent gives that Uri, OK with no
     * Intent at all gives imageUri, OK with an Intent but no Uri gives null, and any other result
     * code gives null.
     */
    private void chooseAbove(int resultCode, Intent data) {
        if (RESULT_OK == resultCode) {
            updatePhotos();
            if (data != null) {
                Uri result = data.getData();
                if (result != null) {
                    Uri[] results = new Uri[]{result};
                    PresenterAppSettingAbilityMall.mUploadCallbackAboveA.onReceiveValue(results);
                } else {
                    PresenterAppSettingAbilityMall.mUploadCallbackAboveA.onReceiveValue(null);
                }
            } else {
                PresenterAppSettingAbilityMall.mUploadCallbackAboveA.onReceiveValue(
                    new Uri[]{PresenterAppSettingAbilityMall.imageUri});
            }
        } else {
            PresenterAppSettingAbilityMall.mUploadCallbackAboveA.onReceiveValue(null);
        }
        // Cleared so that a later result cannot deliver to the same callback a second time.
        PresenterAppSettingAbilityMall.mUploadCallbackAboveA = null;
    }
}
