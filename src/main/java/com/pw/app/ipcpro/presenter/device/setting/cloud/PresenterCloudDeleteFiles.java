/*
 * Drives the screen that deletes a device's cloud recordings within a time window on one day.
 * onInitView builds a date row and a time row, and initDate and initTime then fill them. The
 * shared calendar field holds the chosen day, and calculateTime moves its clock every time a start
 * or end time is shown or used. startTimeSeconds and endTimeSeconds keep the window as seconds
 * since midnight and are updated through showTimerPick and onTimeChange. After confirmation,
 * delete runs on a background thread: it checks for indexed cloud files, calls the SDK, reports on
 * the UI thread and, on success, posts refresh signals and sends a delete record to a server.
 */
package com.pw.app.ipcpro.presenter.device.setting.cloud;

import app.click.ThrottleClickListener;

import app.date.DateUtils;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentActivity;

import retrofit2.Call;
import retrofit2.Callback;

import retrofit2.Response;


import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.component.common.DialogTimePicker;
import com.pw.app.ipcpro.component.common.adapter.AdapterSetting;
import com.pw.app.ipcpro.component.device.setting.cloud.CalendarDialogFragment;
import com.pw.app.ipcpro.dialog.base.DialogTimedTip;
import com.pw.app.ipcpro.dialog.base.ConfirmCancelDialog;
import com.pw.app.ipcpro.model.base.item.ModelAppSetting;
import com.pw.app.ipcpro.model.bean.cloud.CloudIndexUpdate;
import com.pw.app.ipcpro.model.datarepo.alarm.DataRepoAlarm;
import com.pw.app.ipcpro.model.datarepo.cloudvideo.DataRepoCloudVideo;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDevices;
import com.pw.app.ipcpro.model.server.http.ModelPostDeleteCloudInfo;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhCloudDeleteFiles;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingSelectDate;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingSelectTime;
import com.pw.app.ipcpro.viewmodel.device.setting.cloud.VmCloudDeleteFiles;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.AlarmIndexUtil;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwDeviceBase;
import com.pw.sdk.core.model.net.PwNetDataBase;
import com.pw.sdk.core.param.device.ParamCloudDeleteTime;

import java.util.Calendar;
import java.util.Map;

import logging.Logger;

import app.ui.sections.SectionLayout;

import callback.HourSegSelectCallback;

import api.AbilityApi;

import network.RetrofitManager;

public class PresenterCloudDeleteFiles extends PresenterAndroidBase implements CalendarDialogFragment.IOnDateChange {
    /**
     * Intent extra keys read in initData; a missing device id falls back to 0 and a missing source
     * code falls back to SOURCE_UNDEFINE.
     */
    public static final String KEY_DEVICE_ID = "device_id";
    public static final String KEY_SOURCE_CODE = "source_code";
    public static final int SOURCE_UNDEFINE = 0;
    private static final String TAG = "PresenterCloudDeleteFiles";

    /**
     * Holds the selected day; its time of day is overwritten by calculateTime, so after any call
     * it reflects whichever start or end time was computed last.
     */
    private Calendar calendar;
    private String date;
    /**
     * Window bounds as seconds since midnight, built from picker hours and minutes only, so they
     * are always whole minutes.
     */
    private int startTimeSeconds;
    private int endTimeSeconds;
    private final String SELECT_START_TIME_TAG = "start";
    private final String SELECT_END_TIME_TAG = "end";

    /**
     * Filled from builder.getValues in onInitView and keyed by the item ids passed to addItem; its
     * values serve as view tags that setDate, setStartTime and setEndTime search for, so those
     * setters only work after onInitView has assigned it.
     */
    private Map<String, Object>   items;
    private VhCloudDeleteFiles    vh;
    private VmCloudDeleteFiles    vm;

    /**
     * Resets the calendar to midnight of its current day and then adds the offset, e.g. 48600
     * seconds gives 13:30:00; the largest picker value, 86340, becomes 86,340,000 ms and fits in
     * an int.
     */
    private void calculateTime(int seconds) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);

        int milliSeconds = seconds * 1000;
        DateUtils.addMillis(calendar, milliSeconds);
    }

    private void delete() {
        // The loading dialog shown here is closed on each return path below, either directly or
        // inside a posted UI runnable.
        DialogTimedTip.getInstance().postShow(mFragmentActivity);

        ThreadExeUtil.execGlobal("deleteCloudFile", new Runnable() {
            @Override
            public void run() {
                int deviceId = vm.getDeviceId();
                // The day fields are read before any calculateTime call, which changes only the
                // time of day; the month gets one added because Calendar.MONTH counts from zero.
                ParamCloudDeleteTime paramCloudDeleteTime = new ParamCloudDeleteTime();
                paramCloudDeleteTime.setYear(calendar.get(Calendar.YEAR));
                paramCloudDeleteTime.setMonth((calendar.get(Calendar.MONTH) + 1));
                paramCloudDeleteTime.setDay(calendar.get(Calendar.DATE));

                // The start is computed and its millis saved first, because the next calculateTime
                // call overwrites the same calendar with the end time.
                calculateTime(startTimeSeconds);
                long startTimeMillis = calendar.getTimeInMillis();
                paramCloudDeleteTime.setStartHour(calendar.get(Calendar.HOUR_OF_DAY));
                paramCloudDeleteTime.setStartMinute(calendar.get(Calendar.MINUTE));
                paramCloudDeleteTime.setStartSecond(calendar.get(Calendar.SECOND));

                calculateTime(endTimeSeconds);
                int endHour   = calendar.get(Calendar.HOUR_OF_DAY);
                int endMinute = calendar.get(Calendar.MINUTE);
                int endSecond = calendar.get(Calendar.SECOND);

                // The picker yields only hours and minutes, so seconds are always 0 here; an end
                // of 23:59 is widened to 23:59:59 so that the last minute of the day falls inside
                // the range.
                if (endHour == 23 && endMinute == 59) {
                    endSecond = 59;
                }

                paramCloudDeleteTime.setEndHour(endHour);
                paramCloudDeleteTime.setEndMinute(endMinute);
                paramCloudDeleteTime.setEndSecond(endSecond);

                // When no indexed cloud file falls in the range, the flow stops with a toast and
                // the SDK delete is never called.
                boolean cloudIndex = AlarmIndexUtil.checkHaveCloudIndex(deviceId, startTimeMillis, paramCloudDeleteTime);
                if (!cloudIndex) {
                    mFragmentActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogTimedTip.getInstance().postClose();
                            ToastUtils.showToastByResId(mFragmentActivity, R.string.noCloudFileInRange);
                        }
                    });
                    return;
                }

                boolean deleteStatus = false;
                // The calendar still holds the selected day, so this picks the call for today's
                // recordings, which also requires the device to be online, or the call for past
                // days.
                if (DateUtils.isSameDayMillis(calendar.getTimeInMillis(), System.currentTimeMillis())) {
                    if (!vm.getDevice().isOnline()) {
                        ToastUtils.showToastByResId(mFragmentActivity, R.string.deviceOffline);
                        DialogTimedTip.getInstance().postClose();
                        return;
                    }

                    deleteStatus = PwSdkManager.getInstance().deleteTodayCloudVideo(deviceId, paramCloudDeleteTime);
                    Logger.i("PresenterCloudDeleteFiles[deleteCloud]delete - deleteTodayCloudVideo result: " + deleteStatus);
                } else {
                    deleteStatus = PwSdkManager.getInstance().deleteCloudVideo(deviceId, paramCloudDeleteTime);
                    Logger.i("PresenterCloudDeleteFiles[deleteCloud]delete - deleteCloudVideo result: " + deleteStatus);
                }

                // Effectively final copy so the UI runnable can read the result.
                boolean finalResult = deleteStatus;
                mFragmentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogTimedTip.getInstance().postClose();
                        if (finalResult) {
                            ToastUtils.showToastByResId(mFragmentActivity, R.string.deleteSuccess);

                            DataRepoAlarm.getInstance().liveDataNeedRefreshAlarm.postValue(Boolean.TRUE);
                            // Source code 1 posts true; any other value, including
                            // SOURCE_UNDEFINE, posts false.
                            if (vm.getSourceCode() == 1) {
                                DataRepoAlarm.getInstance().livedataCloudSettingDelete.postValue(Boolean.TRUE);
                            } else {
                                DataRepoAlarm.getInstance().livedataCloudSettingDelete.postValue(Boolean.FALSE);
                            }

                            // 更新云视频列表
                            CloudIndexUpdate cloudIndexUpdate = new CloudIndexUpdate(deviceId);
                            DataRepoCloudVideo.getInstance().liveDataUpdated.postValue(cloudIndexUpdate);
                        } else {
                            ToastUtils.showToastByResId(mFragmentActivity, R.string.deleteFail);
                        }
                    }
                });

                // Runs on the background thread right after the UI update is queued, and only when
                // the SDK reported success.
                if (deleteStatus) {
                    PwDeviceBase device = DataRepoDevices.getInstance().getDevice(deviceId);
                    ModelPostDeleteCloudInfo modelPostDeleteCloudInfo = new ModelPostDeleteCloudInfo();
                    modelPostDeleteCloudInfo.appId = 204;
                    modelPostDeleteCloudInfo.userId = AppClient.getInstance().getUserId();
                    modelPostDeleteCloudInfo.userAccount = AppClient.getInstance().getUserServerName();
                    // An empty uuid is sent when the device is no longer in the repository.
                    modelPostDeleteCloudInfo.deviceUuid = device != null ? device.getMac() : "";

                    // deleteDate and startTime share the start timestamp saved before the calendar
                    // moved to the end time.
                    String deleteDate = DateUtils.formatDateTimeMillis(startTimeMillis);
                    modelPostDeleteCloudInfo.deleteDate = deleteDate;
                    modelPostDeleteCloudInfo.startTime = deleteDate;

                    // The calendar still holds the end time from calculateTime(endTimeSeconds),
                    // with its own seconds value rather than endSecond.
                    String endTime = DateUtils.formatDateTimeMillis(calendar.getTimeInMillis());
                    modelPostDeleteCloudInfo.endTime = endTime;

                    Logger.i("PresenterCloudDeleteFiles[deleteCloud] delete - postDeleteCloudInfo: " + modelPostDeleteCloudInfo);

                    RetrofitManager retrofitManager = RetrofitManager.getInstance();
                    AbilityApi abilityApi = retrofitManager.create(AbilityApi.class, "http://cloud-api.example:8990");
                    // Asynchronous; success and failure are only logged and never change what the
                    // user saw.
                    abilityApi.postDeleteCloudInfo(modelPostDeleteCloudInfo).enqueue(new Callback<PwNetDataBase<Object>>() {
                        @Override
                        public void onFailure(Call<PwNetDataBase<Object>> call, Throwable t) {
                            Logger.i("PresenterCloudDeleteFiles[deleteCloud] delete -  UploadUnitParam onFailure: " + t);
                        }

                        @Override
                        public void onResponse(Call<PwNetDataBase<Object>> call, Response<PwNetDataBase<Object>> response) {
                            PwNetDataBase<Object> netDataBase = response.body();
                            Logger.i("PresenterCloudDeleteFiles[deleteCloud] delete - netDataBase: " + netDataBase);
                            if (netDataBase != null && netDataBase.isSuccess()) {
                                Logger.i("PresenterCloudDeleteFiles[deleteCloud] delete -  UploadUnitParam 上传数据成功");
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Starts from today, or yesterday when today's recordings can't be deleted, and shows that
     * date in the date row.
     */
    private void initDate() {
        calendar = Calendar.getInstance();
        if (!vm.isSupportDeleteToday()) {
            DateUtils.subtractDay(calendar);
        }
        setDate(DateUtils.formatDate(calendar));
    }

    /**
     * The default window is the whole day: 0 to 86340 seconds, that is 23*3600 + 59*60 = 23:59:00.
     * Computing the end last leaves the calendar at 23:59.
     */
    private void initTime() {
        startTimeSeconds = 0;
        endTimeSeconds = 86340;

        calculateTime(startTimeSeconds);
        setStartTime(DateUtils.formatLocalized(calendar));

        calculateTime(endTimeSeconds);
        setEndTime(DateUtils.formatLocalized(calendar));
    }

    private void onDateClick(View view) {
        // When today's recordings can't be deleted, the picker is limited to days before today.
        showDateSelector(!vm.isSupportDeleteToday());
    }

    private void onTimeClick(View view) {
        if (view == null) {
            return;
        }

        // The view id tells whether the start or the end half of the time row was tapped.
        if (view.getId() == R.id.Mr) {
            // start
            showTimerPick(SELECT_START_TIME_TAG);
        } else if (view.getId() == R.id.Jr) {
            // end
            showTimerPick(SELECT_END_TIME_TAG);
        }
    }

    /**
     * Stores the text and writes it into the date row, found by its tag; a fresh view holder wraps
     * the row on every call.
     */
    private void setDate(String dateFormat) {
        this.date = dateFormat;
        View dateView = vh.vSettings.findViewWithTag(items.get("id_select_date"));
        VhItemAppSettingSelectDate viewHolder = new VhItemAppSettingSelectDate(dateView);
        viewHolder.vDate.setText(dateFormat);
    }

    private void setEndTime(String timeFormat) {
        View selectTimeView = vh.vSettings.findViewWithTag(items.get("id_select_time"));
        VhItemAppSettingSelectTime viewHolder = new VhItemAppSettingSelectTime(selectTimeView);
        viewHolder.vEndTime.setText(timeFormat);
    }

    private void setStartTime(String timeFormat) {
        View selectTimeView = vh.vSettings.findViewWithTag(items.get("id_select_time"));
        VhItemAppSettingSelectTime viewHolder = new VhItemAppSettingSelectTime(selectTimeView);
        viewHolder.vStartTime.setText(timeFormat);
    }

    /**
     * The dialog opens on the current calendar value and reports its choice back through
     * onDateChange on this presenter.
     */
    private void showDateSelector(boolean setTodayLimit) {
        CalendarDialogFragment calendarDialog = CalendarDialogFragment.newInstance(calendar);
        if (setTodayLimit) {
            calendarDialog.setTodayLimit();
        }

        calendarDialog.setOnDateChange(this);
        FragmentTransaction ft = mFragmentActivity.getSupportFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        calendarDialog.show(ft, "date");
    }

    private void showTimerPick(String tag) {
        DialogTimePicker.newInstance()
                .setOnResult(new HourSegSelectCallback() {
                    @Override
                    public void onResult(int[] timePoints) {
                        // The result is expected as exactly [hour, minute]; anything else is
                        // ignored. For example [13, 30] gives 13*3600 + 30*60 = 48600 seconds.
                        if (timePoints == null || timePoints.length != 2) {
                            return;
                        }

                        int seconds = timePoints[0] * 3600 + timePoints[1] * 60;
                        onTimeChange(tag, seconds);
                    }
                })
                .postShow(mFragmentActivity);
    }

    @Override
    public void initData(FragmentActivity activity) {
        super.initData(activity);
        // The device id extra is looked up in DataRepoDevices before the view model is
        // initialised; if that fails the activity finishes.
        int deviceId = activity.getIntent().getIntExtra(KEY_DEVICE_ID, 0);
        PwDevice device = DataRepoDevices.getInstance().getDevice(deviceId);

        int sourceCode = activity.getIntent().getIntExtra(KEY_SOURCE_CODE, SOURCE_UNDEFINE);
        vm.setSourceCode(sourceCode);
        vm.initData(device);

        if (!vm.isInit()) {
            Logger.i("[PresenterCloudDeleteFiles]initData() activity = [" + activity + "] finish, vm init fail.");
            mFragmentActivity.finish();
        }
    }

    @Override
    public void initViewEvent() {
        // Back is always wired, even when the view model failed to initialise; delete is only
        // wired after a successful init.
        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                mFragmentActivity.finish();
            }
        });

        if (!vm.isInit()) {
            return;
        }

        vh.vDelete.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                ConfirmCancelDialog.getInstance()
                        .setContentText(mFragmentActivity.getResources().getString(R.string.confirmDeleteCloudFile))
                        .setOnConfirmEvent(new ThrottleClickListener() {
                            @Override
                            public void onThrottleClick(View v) {
                                delete();
                            }
                        }).postShow(mFragmentActivity);
            }
        });
    }

    @Override
    public void onDateChange(int tag, Calendar calendar) {
        setDate(DateUtils.formatDate(calendar));
    }

    @Override
    public void onInitView() {
        super.onInitView();

        // Builds the date row and the time row in one group, assigns items, attaches the layout,
        // and only then runs initDate and initTime, whose setters look rows up through items.
        SectionLayout.Builder builder = new SectionLayout.Builder();
        builder.setViewGenerator(new AdapterSetting(mFragmentActivity));
        ModelAppSetting item = new ModelAppSetting();
        item.setGroupName("deleteCloudFile");
        item.setSettingName(mFragmentActivity.getString(R.string.selectDate));
        item.setSettingType(10);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDateClick(v);
            }
        });

        builder.addItem("deleteCloudFile", "id_select_date", item);
        ModelAppSetting timeItem = new ModelAppSetting();
        timeItem.setGroupName("deleteCloudFile");
        timeItem.setSettingName(mFragmentActivity.getString(R.string.selectTime));
        timeItem.setSettingType(11);
        timeItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTimeClick(v);
            }
        });

        builder.addItem("deleteCloudFile", "id_select_time", timeItem);
        items = builder.getValues();
        vh.vSettings.addView(builder.build(mFragmentActivity), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        initDate();
        initTime();
    }

    /**
     * Stores the new bound, moves the calendar to it and refreshes the matching half of the time
     * row; tags other than the two known ones are ignored.
     */
    public void onTimeChange(String tag, int time) {
        switch (tag) {
            case SELECT_START_TIME_TAG:
                startTimeSeconds = time;
                calculateTime(startTimeSeconds);
                setStartTime(DateUtils.formatLocalized(calendar));
                break;
            case SELECT_END_TIME_TAG:
                endTimeSeconds = time;
                calculateTime(endTimeSeconds);
                setEndTime(DateUtils.formatLocalized(calendar));
                break;
        }
    }
}
