/*
 * Settings screen for one device. The static newIntent and startAct helpers write the device id,
 * start page and source into the extras under the three KEY_ constants. The shorter overloads fill
 * in DevSettingPage as the start page. FromSource and StartPage only constrain the int arguments
 * at build time, and back presses go to the presenter once it is set.
 */
package com.pw.app.ipcpro.component.device.setting.dev;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.IntDef;

import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.presenter.device.setting.dev.PresenterDevSetting;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 设置页面
 */
public class ActivityDevSetting extends ActivityWithPresenter {
    //<editor-fold desc="内部参数类型声明">

    public static final String KEY_DEVICE_ID = "device_id";
    public static final String KEY_START_PAGE = "start_page";
    public static final String KEY_FROM_SOURCE = "from_source";

    /**
     * SOURCE retention keeps this annotation out of the compiled class, so only tooling checks it
     * and the extra holds a plain int. The values are not contiguous: FromDevList 0, FromRealPlay
     * 1, FromDevSetting 10, FromCloudVideoList 11.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({
            FromSource.FromDevList,
            FromSource.FromRealPlay,
            FromSource.FromDevSetting,
            FromSource.FromCloudVideoList,
    })
    public @interface FromSource {
        /**
         * 来源也是设置页面
         */
        int FromDevSetting = 10;
        /**
         * 来源是设备列表
         */
        int FromDevList = 0;
        /**
         * 来源是Realplay
         */
        int FromRealPlay = 1;

        /**
         * 来源是云录视频列表
         */
        int FromCloudVideoList = 11;
    }

    /**
     * 启动界面的参数类型
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({
            // The values run from 0 to 3, but DevTfCardPage is 3 and DevAlarmSetting is 2, so the
            // declaration order differs from the numeric order.
            StartPage.DevSettingPage,
            StartPage.DevCloudStoragePage,
            StartPage.DevAlarmSetting,
            StartPage.DevTfCardPage,
    })
    public @interface StartPage {
        /**
         * 默认设置页面
         */
        int DevSettingPage = 0;
        /**
         * 云存储类型的页面
         */
        int DevCloudStoragePage = 1;
        /**
         * TF卡
         */
        int DevTfCardPage = 3;
        /**
         * 报警设置页面
         */
        int DevAlarmSetting = 2;
    }
    //</editor-fold>

    //<editor-fold desc="内部组件获取"
    public static Intent newIntent(Context context, int deviceId, @FromSource int fromSource) {
        // Passes StartPage.DevSettingPage, so newIntent(ctx, 5, FromSource.FromRealPlay) gives
        // extras device_id=5, start_page=0 and from_source=1.
        return newIntent(context, deviceId,
                StartPage.DevSettingPage,
                fromSource);
    }

    public static void startAct(Context from, int deviceId, @FromSource int fromSource) {
        startAct(from, deviceId,
                StartPage.DevSettingPage,
                fromSource);
    }
    //</editor-fold>
    //<editor-fold desc="启动页面">

    public static Intent newIntent(Context context, int deviceId, @StartPage int startPage, @FromSource int fromSource) {
        // Only builds the intent and leaves starting it to the caller.
        Intent intent = new Intent(context, ActivityDevSetting.class);
        intent.putExtra(KEY_DEVICE_ID, deviceId);
        intent.putExtra(KEY_START_PAGE, startPage);
        intent.putExtra(KEY_FROM_SOURCE, fromSource);
        return intent;
    }

    public static void startAct(Context from,
                                int deviceId,
                                @StartPage int startPage,
                                @FromSource int fromSource) {
        // Writes the same three extras as newIntent instead of calling it, so any change to the
        // extras has to be made in both methods.
        Intent i = new Intent(from, ActivityDevSetting.class);
        i.putExtra(KEY_DEVICE_ID, deviceId);
        i.putExtra(KEY_START_PAGE, startPage);
        i.putExtra(KEY_FROM_SOURCE, fromSource);
        from.startActivity(i);
    }
    //</editor-fold>

    PresenterDevSetting presenter;

    @Override
    public void onBackPressed() {
        if (presenter != null) {
            presenter.onBack();
        } else {
            super.onBackPressed();
        }
    }
}
