/*
 * Shows a low-power device's usage statistics as five read-only rows: total online time, working
 * time, standby time, alert count and alert seconds. onInitView resolves the device from the
 * settings repository. It then builds one section of rows with a SectionLayout builder and keeps
 * the builder's map of row ids. initDataEvent observes the device's statistic result and writes
 * text into the rows it finds through that map. So onInitView must set deviceId and items before
 * initDataEvent runs, or the observer reads the wrong device and a null map. Tapping back only
 * finishes the activity.
 */
package com.pw.app.ipcpro.presenter.device.setting.workingStatistic;

import app.ui.sections.SectionLayout;

import app.click.ThrottleClickListener;

import observer.ChangeObserver;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.component.common.adapter.AdapterSetting;
import com.pw.app.ipcpro.model.base.item.ModelAppSetting;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDevices;
import com.pw.app.ipcpro.viewholder.VhDeviceStatistic;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingInfoString;
import com.pw.app.ipcpro.viewmodel.device.setting.workingStatistic.VmDeviceStatistic;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwModLowpowerDeviceStatistic;
import com.pw.sdk.core.param.response.ResponseObject;

import app.date.TimeFormatter;

import devicestate.DeviceStateHolder;

import liveresult.LiveResult;

import java.util.Map;

public class PresenterDeviceStatistic extends PresenterAndroidBase {

    /**
     * Row-id-to-tag map taken from the section builder in onInitView. The observer looks up each
     * row's tag here, then finds the row view that carries it.
     */
    Map<String, Object> items;

    VmDeviceStatistic vm;
    VhDeviceStatistic vh;

    /**
     * Read from DataRepoDeviceSetting in onInitView. It also selects which DeviceStateHolder
     * supplies the statistics observed in initDataEvent.
     */
    int deviceId;
    PwDevice pwDevice;

    @Override
    public void initDataEvent(LifecycleOwner owner) {
        // Each delivered result rewrites all five rows, so a value from an earlier load does not
        // stay on screen after a later non-success state.
        DeviceStateHolder.get(deviceId).liveDataLowpowerStatistic.observe(owner, new ChangeObserver<LiveResult<ResponseObject<PwModLowpowerDeviceStatistic>>>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onChangeWithCheck(LiveResult<ResponseObject<PwModLowpowerDeviceStatistic>> result) {
                final int value = result.getState();
                Object keyTotalTime = items.get("id_total_online_hours");
                // Row holders are rebuilt on every update: the tag stored under each id is looked
                // up in items, and the matching row view is found inside vSettings.
                VhItemAppSettingInfoString infoTotalTime = new VhItemAppSettingInfoString(vh.vSettings.findViewWithTag(keyTotalTime));
                Object keyWorkTime = items.get("id_working_hours");
                VhItemAppSettingInfoString infoWorkTime = new VhItemAppSettingInfoString(vh.vSettings.findViewWithTag(keyWorkTime));
                Object keyStandTime = items.get("id_stand_by_hours");
                VhItemAppSettingInfoString infoStandTime = new VhItemAppSettingInfoString(vh.vSettings.findViewWithTag(keyStandTime));
                Object keyAlertTimes = items.get("id_alert_times");
                VhItemAppSettingInfoString infoAlertTimes = new VhItemAppSettingInfoString(vh.vSettings.findViewWithTag(keyAlertTimes));
                Object keyAlertSeconds = items.get("id_alert_seconds");
                VhItemAppSettingInfoString infoAlertSeconds = new VhItemAppSettingInfoString(vh.vSettings.findViewWithTag(keyAlertSeconds));
                switch (value) {
                    // state 3 carries the response; any other state clears the rows
                    case 3:
                        ResponseObject<PwModLowpowerDeviceStatistic> response = result.getData();
                        // A response whose first object is null clears the rows, just as a
                        // non-success state does.
                        PwModLowpowerDeviceStatistic resultObject = response.getResponseObject0();
                        if (resultObject == null) {
                            infoTotalTime.vContent.setText("");
                            infoWorkTime.vContent.setText("");
                            infoStandTime.vContent.setText("");
                            infoAlertTimes.vContent.setText("");
                            infoAlertSeconds.vContent.setText("");
                        } else {
                            // All three durations go through TimeFormatter.formatDuration; the
                            // standby row shows the statistic's sleep hours.
                            infoTotalTime.vContent.setText(TimeFormatter.formatDuration(resultObject.getTotalHours()));
                            infoWorkTime.vContent.setText(TimeFormatter.formatDuration(resultObject.getWorkHours()));
                            infoStandTime.vContent.setText(TimeFormatter.formatDuration(resultObject.getSleepHours()));
                            // The alert count is shown as a bare integer; the empty-string prefix
                            // only turns it into text.
                            infoAlertTimes.vContent.setText("" + resultObject.getAlarmTimes());
                            // Alert seconds use TimeFormatter.formatIntegerAsString rather than
                            // the duration format used by the rows above.
                            infoAlertSeconds.vContent.setText("" + TimeFormatter.formatIntegerAsString(resultObject.getAlarmSec()));
                        }
                        break;
                    default:
                        infoTotalTime.vContent.setText("");
                        infoWorkTime.vContent.setText("");
                        infoStandTime.vContent.setText("");
                        infoAlertTimes.vContent.setText("");
                        infoAlertSeconds.vContent.setText("");
                        break;
                }
            }
        });
    }

    @Override
    public void initViewEvent() {
        // Back closes the host activity; nothing is saved first.
        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                mFragmentActivity.finish();
            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();
        // The device id comes from the shared setting repository, so this screen shows whichever
        // device that repository currently holds.
        deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
        pwDevice = DataRepoDevices.getInstance().getDevice(deviceId);

        // All five rows share one group name and one setting type and differ only in title and id.
        // Each id must match a key the observer looks up, or findViewWithTag is given a null tag.
        SectionLayout.Builder builderTotal = new SectionLayout.Builder();
        builderTotal.setViewGenerator(new AdapterSetting(mFragmentActivity));
        final String groupNameTotal = "Statistic";
        {
            ModelAppSetting item = new ModelAppSetting();
            item.setGroupName(groupNameTotal);
            item.setSettingType(10000);
            item.setTitle(mFragmentActivity.getString(R.string.total_online_hours));
            builderTotal.addItem(groupNameTotal, "id_total_online_hours", item);
        }
        {
            ModelAppSetting item = new ModelAppSetting();
            item.setGroupName(groupNameTotal);
            item.setSettingType(10000);
            item.setTitle(mFragmentActivity.getString(R.string.working_hours));
            builderTotal.addItem(groupNameTotal, "id_working_hours", item);
        }
        {
            ModelAppSetting item = new ModelAppSetting();
            item.setGroupName(groupNameTotal);
            item.setSettingType(10000);
            item.setTitle(mFragmentActivity.getString(R.string.stand_by_hours));
            builderTotal.addItem(groupNameTotal, "id_stand_by_hours", item);
        }
        {
            ModelAppSetting item = new ModelAppSetting();
            item.setGroupName(groupNameTotal);
            item.setSettingType(10000);
            item.setTitle(mFragmentActivity.getString(R.string.alert_times));
            builderTotal.addItem(groupNameTotal, "id_alert_times", item);
        }
        {
            ModelAppSetting item = new ModelAppSetting();
            item.setGroupName(groupNameTotal);
            item.setSettingType(10000);
            item.setTitle(mFragmentActivity.getString(R.string.alert_seconds));
            builderTotal.addItem(groupNameTotal, "id_alert_seconds", item);
        }
        // The map is taken so the observer can reach each row by id. The built section is then
        // appended to vSettings at full width and wrapped height.
        items = builderTotal.getValues();
        vh.vSettings.addView(builderTotal.build(mFragmentActivity), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

}
