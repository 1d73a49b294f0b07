/*
 * Receives clicks on an alarm row's TF and cloud playback buttons, plus requests to download a
 * missing alarm thumbnail.
 */
package com.pw.app.ipcpro.component.main.adapter;

import com.pw.app.ipcpro.component.common.recycleviewitem.ItemSelectedAlarmContent;

/**
 * 回调接口
 */
public interface CallbackAdapterAlarm {

    void onTfPlaybackClick(int deviceId, long alarmTime);
    void onCloudPlaybackClick(int deviceId, long selectedDate, ItemSelectedAlarmContent item);
    void downloadAlarmPicture(int deviceId, long alarmTime);
}
