/*
 * Builds the Intent that opens the device alarm screen and offers two launchers for it. newStarter
 * writes the device id, alarm time, notification info, page mode and start source under the KEY_
 * extras and returns the Intent without starting anything. startAlarmList opens the full list for
 * a device. startPush opens the detail for a single push notification. Both launchers first write
 * the device id into the global DataRepoDeviceSetting, so that repository already points at the
 * target device when the screen starts.
 */
package com.pw.app.ipcpro.component.main.alarmlist;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;

import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.app.ipcpro.model.push.IpcNotiMsgInfo;
import com.pw.app.ipcpro.presenter.main.alarmlist.PresenterDeviceAlarm;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Objects;

import logging.Logger;
import app.date.DateUtils;

public class ActivityDeviceAlarm extends ActivityWithPresenter {
    private static final String TAG = "ActivityDeviceAlarm";

    /**
     * Extra keys that newStarter writes; anything reading the launch Intent must use these same
     * names.
     */
    public static final String KEY_DEVICE_ID = "key_device_id";
    public static final String KEY_ALARM_TIME_MS = "key_alarm_time_ms";
    public static final String KEY_PAGE_MODE = "key_page_mode";
    public static final String KEY_IPC_NOTI_MSG_INFO = "key_ipc_noti_msg_info";
    public static final String KEY_START_SOURCE = "key_start_source";

    /**
     * startAlarmList always passes PAGE_MODE_ALL and startPush always passes PAGE_MODE_DETAIL; the
     * IntDef below limits callers to these two values at compile time only.
     */
    public static final int PAGE_MODE_ALL = 0;
    public static final int PAGE_MODE_DETAIL = 1;
    @IntDef({PAGE_MODE_ALL, PAGE_MODE_DETAIL})
    @Retention(RetentionPolicy.SOURCE)
    public @interface PageMode{}

    private PresenterDeviceAlarm presenter;

    /**
     * START_SOURCE_PUSH is passed only by startPush, so it tells a launch from a notification
     * apart from a normal one.
     */
    public static final int START_SOURCE_DEFAULT = 0;
    public static final int START_SOURCE_PUSH = 1;
    @IntDef({START_SOURCE_DEFAULT, START_SOURCE_PUSH})
    @Retention(RetentionPolicy.SOURCE)
    public @interface StartSource{}

    /**
     * Only builds the Intent, so the caller must start it. ipcNotiMsgInfo may be null, as in the
     * full-list launch, and alarmTime is then 0.
     */
    public static Intent newStarter(@NonNull final Context context, int deviceId, long alarmTime, IpcNotiMsgInfo ipcNotiMsgInfo, @PageMode int pageMode, @StartSource int startSource) {
        // A null context throws here, before anything is logged or put in an Intent.
        Objects.requireNonNull(context);
        Logger.info("[ActivityDeviceAlarm]newStarter() context = [" + context + "], deviceId = [" + deviceId + "], timeMs = [" + alarmTime + "], pageMode = [" + pageMode + "], startSource = [" + startSource + "]");
        Intent intent = new Intent(context, ActivityDeviceAlarm.class);
        intent.putExtra(KEY_DEVICE_ID, deviceId);
        intent.putExtra(KEY_ALARM_TIME_MS, alarmTime);
        intent.putExtra(KEY_PAGE_MODE, pageMode);
        intent.putExtra(KEY_IPC_NOTI_MSG_INFO, ipcNotiMsgInfo);
        intent.putExtra(KEY_START_SOURCE, startSource);
        return intent;
    }

    public static void startAlarmList(@NonNull Context context, int deviceId) {
        Logger.info("[ActivityDeviceAlarm]startAlarmList() context = [" + context + "], deviceId = [" + deviceId + "]");
        // The log line above runs before this check, so a null context is still logged before the
        // exception.
        Objects.requireNonNull(context);
        // 提前更新一下全局 deviceId
        DataRepoDeviceSetting.getInstance().setDeviceId(deviceId);
        // Time 0 and null notification info mark a plain list launch with no particular alarm
        // selected.
        context.startActivity(newStarter(context, deviceId, 0, null, PAGE_MODE_ALL, START_SOURCE_DEFAULT));
    }

    public static void startPush(@NonNull Context context, int deviceId, IpcNotiMsgInfo ipcNotiMsgInfo) {
        // With no notification info, nothing is started and the global device id is left
        // unchanged; only a warning is logged.
        if(ipcNotiMsgInfo == null){
            Logger.warn("[ActivityDeviceAlarm]startPush() fail, ipcNotiMsgInfo = [" + ipcNotiMsgInfo + "].");
            return;
        }
        // The alarm time passed to the screen is the notification's begin time, in milliseconds.
        final long alarmTime = ipcNotiMsgInfo.getBeginTimeInMillis();
        final String formatTime = DateUtils.formatDateTimeMillis(alarmTime);
        Logger.info("[ActivityDeviceAlarm]startPush() context = [" + context  + "], deviceId = [" + deviceId + "], alarmTime=[" + formatTime  + "].");
        Objects.requireNonNull(context);
        // 提前更新一下全局 deviceId
        DataRepoDeviceSetting.getInstance().setDeviceId(deviceId);
        // The notification info travels in the Intent with the detail page mode, so the screen can
        // open on that single alarm.
        Intent intent = newStarter(context, deviceId, alarmTime, ipcNotiMsgInfo, PAGE_MODE_DETAIL, START_SOURCE_PUSH);
        context.startActivity(intent);
    }
}
