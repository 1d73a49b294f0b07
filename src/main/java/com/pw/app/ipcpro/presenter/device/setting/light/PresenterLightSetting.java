/*
 * Drives a device light settings screen: it builds up to five mode rows into one list, marks the
 * row matching the device's current LED state, and sends a new LED state through PwSdk when the
 * user taps a row, releases a slider or picks a time. The shared state is the LiveResult that
 * DeviceStateHolder keeps for the device being edited. Every redraw flows from the observer on
 * that LiveResult, which clears all marks and then marks one row. Writes go from setMode into
 * applyMode through ThreadExeUtil.execGlobal; applyMode calls the SDK, refreshes the LiveResult
 * and shows a toast. onInitView must build the rows and the VH lookup before listeners or redraws
 * can reach any row view.
 */
package com.pw.app.ipcpro.presenter.device.setting.light;

import app.click.ThrottleClickListener;

import android.view.View;
import android.widget.SeekBar;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.component.common.DialogTimePicker;
import com.pw.app.ipcpro.component.common.adapter.AdapterDynamicItem;
import com.pw.app.ipcpro.dialog.base.DialogTimedTip;
import com.pw.app.ipcpro.model.base.item.ModelAppSetting;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDevices;
import com.pw.app.ipcpro.saveloader.sp.BizSpConfig;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingContentSeek;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingSubtitle;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingSubtitleSeek;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingSubtitleSelectTime;
import com.pw.app.ipcpro.viewholder.VhLightSetting;
import com.pw.app.ipcpro.viewmodel.device.setting.light.VmLightSetting;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwModLedState;
import com.pw.sdk.core.param.response.ResponseObject;

import devicestate.DeviceStateHolder;
import liveresult.LiveResult;
import observer.ChangeObserver;
import resources.ResourceHelper;
import tracking.ScreenTracker;
import ui.merge.MergeViewBuilder;
import callback.HourSegSelectCallback;

import java.util.HashMap;
import java.util.Map;

public class PresenterLightSetting extends PresenterAndroidBase {
    VhLightSetting vh;
    VmLightSetting vm;

    /**
     * Holds the generated row ids and, once built, a map from id to row view. Every row lookup in
     * this presenter goes through it.
     */
    VH vhDynamic = new VH();

    /**
     * Keys that choose the branch in applyMode, compared with equals. They are not view ids.
     */
    private final String ID_OFF = "id_off";
    private final String ID_ON = "id_on";
    private final String ID_AUTO = "id_auto";
    private final String ID_PIR = "id_pir";
    private final String ID_PLAN = "id_plan";

    @Override
    public void initData(FragmentActivity fragmentActivity) {
        super.initData(fragmentActivity);
    }

    /**
     * Subscribes for the lifetime of owner to the LED state of the device whose id
     * DataRepoDeviceSetting holds at this moment. Every change redraws the marks from scratch.
     */
    @Override
    public void initDataEvent(LifecycleOwner owner) {
        int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
        DeviceStateHolder.forDevice(deviceId).liveResult.observe(owner,new ChangeObserver<LiveResult>() {
            @Override
            public void onChangeWithCheck(LiveResult data) {
                // Clearing first is needed because select only turns one row on. Without it, the
                // mark and extra panel of the previous mode would stay visible next to the new
                // one.
                unSelectAll();

                // Unchecked cast: the observer relies on the holder's response carrying a
                // PwModLedState. A null or unsuccessful response leaves every row unmarked.
                ResponseObject<PwModLedState> responseObject = (ResponseObject<PwModLedState>) data.getResponse();
                if (null != responseObject && responseObject.isSuc()) {
                    PwModLedState ledState = responseObject.getResponseObject0();
                    select(ledState);
                }
            }
        });
    }

    /**
     * Marks the one row that the mode and brightness point to: it shows that row's icon and, where
     * the row has one, its extra panel filled from the state. Mode 0 is split by brightness, 1 to
     * 3 each have their own row, and any other mode marks nothing.
     */
    private void select(PwModLedState ledState) {
        int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
        PwDevice pwDevice =  DataRepoDevices.getInstance().getDevice(deviceId);

        int mode = ledState.getmMode();
        int bright = ledState.getmBright();

        // Mode 0 with brightness 0 or below counts as Off; mode 0 with a positive brightness
        // counts as On. This matches applyMode, which writes brightness 0 for Off.
        if (0 == mode && bright <= 0) {
            View itemView = vhDynamic.getView(vhDynamic.idItemOff);
            if (null != itemView) {
                VhItemAppSettingSubtitle vhItemAppSettingSubtitle = new VhItemAppSettingSubtitle(itemView);

                vhItemAppSettingSubtitle.vIcon.setVisibility(View.VISIBLE);
                vhItemAppSettingSubtitle.vIcon.setImageResource(R.drawable.M1);
            }
        } else if (0 == mode && bright > 0) {
            View itemView = vhDynamic.getView(vhDynamic.idItemOn);
            if (null != itemView) {
                VhItemAppSettingContentSeek vhItemAppSettingSubtitle = new VhItemAppSettingContentSeek(itemView);

                vhItemAppSettingSubtitle.vIcon.setVisibility(View.VISIBLE);
                vhItemAppSettingSubtitle.vIcon.setImageResource(R.drawable.M1);

                // The device is looked up again on each call. The brightness panel shows only when
                // the device reports lamp adjust support, so on other devices the On row is marked
                // without a slider.
                if (pwDevice.isSupportLampAdjust()) {
                    vhItemAppSettingSubtitle.vExtra.setVisibility(View.VISIBLE);
                    vhItemAppSettingSubtitle.vSeekContent.setText(bright + "");
                    vhItemAppSettingSubtitle.vSeekBar.setProgress(bright);
                } else {
                    vhItemAppSettingSubtitle.vExtra.setVisibility(View.GONE);
                }
            }
        } else if (1 == mode) {
            View itemView = vhDynamic.getView(vhDynamic.idItemAuto);
            if (null != itemView) {
                VhItemAppSettingSubtitle vhItemAppSettingSubtitle = new VhItemAppSettingSubtitle(itemView);

                vhItemAppSettingSubtitle.vIcon.setVisibility(View.VISIBLE);
                vhItemAppSettingSubtitle.vIcon.setImageResource(R.drawable.M1);
            }
        } else if (2 == mode) {
            View itemView = vhDynamic.getView(vhDynamic.idItemAlarm);
            if (null != itemView) {
                VhItemAppSettingSubtitleSeek vhItemAppSettingSubtitleSeek = new VhItemAppSettingSubtitleSeek(itemView);

                vhItemAppSettingSubtitleSeek.vIcon.setVisibility(View.VISIBLE);
                vhItemAppSettingSubtitleSeek.vIcon.setImageResource(R.drawable.M1);
                vhItemAppSettingSubtitleSeek.vExtra.setVisibility(View.VISIBLE);

                // The label shows raw seconds, and the progress below inverts the mapping used by
                // the alarm slider: 315 seconds gives (315-30)/570*100 = 50. A value under 30
                // seconds gives a negative progress, which SeekBar clamps to its minimum.
                int sec = ledState.getmLightDuraSec();
                vhItemAppSettingSubtitleSeek.vSeekTime.setText(sec + "");
                // seek bar 0..100 maps to 30..600 seconds
                vhItemAppSettingSubtitleSeek.vSeekBar.setProgress((int)((sec - 30) / 570.0f * 100));
            }
        } else if (3 == mode) {
            View itemView = vhDynamic.getView(vhDynamic.idItemTime);
            if (null != itemView) {
                VhItemAppSettingSubtitleSelectTime vhItemAppSettingSubtitleSelectTime = new VhItemAppSettingSubtitleSelectTime(itemView);

                vhItemAppSettingSubtitleSelectTime.vIcon.setVisibility(View.VISIBLE);
                vhItemAppSettingSubtitleSelectTime.vIcon.setImageResource(R.drawable.M1);
                vhItemAppSettingSubtitleSelectTime.vExtra.setVisibility(View.VISIBLE);

                // Pads both parts to two digits, so hour 7 and minute 5 read 07:05.
                String startTime = String.format("%02d:%02d", ledState.getmHourStart(), ledState.getmMinStart());
                String endTime = String.format("%02d:%02d", ledState.getmHourEnd(), ledState.getmMinEnd());

                vhItemAppSettingSubtitleSelectTime.vStartTime.setText(startTime);
                vhItemAppSettingSubtitleSelectTime.vEndTime.setText(endTime);
            }
        }
    }

    /**
     * Gives modes 1 to 3 a non-zero brightness. A brightness already set is kept. A brightness of
     * 0 is replaced by the value the On slider last saved for this user and device, or by 100 when
     * that saved value is 0. Example: brightness 0 with a saved 40 becomes 40.
     */
    private void setLedWBright(PwModLedState pwModLedState, int deviceId) {
        int bright = pwModLedState.getmBright();

        if (0 == bright) {
            bright = BizSpConfig.getPresenterPlayModledStateBright(mFragmentActivity, AppClient.getInstance().getUserId(), deviceId);

            if (0 != bright) {
                pwModLedState.setmBright(bright);
            } else {
                pwModLedState.setmBright(100);
            }
        } else {
            pwModLedState.setmBright(bright);
        }
    }

    /**
     * Reads the current LED state from the shared LiveResult and queues applyMode with it through
     * ThreadExeUtil.execGlobal under a task name, instead of calling the SDK in the listener
     * itself. With alwaysSet true, applyMode skips a mode the device already has, and it never
     * sends Off or On.
     */
    private void setMode(String selectId, boolean alwaysSet) {
        int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();

        PwModLedState pwModLedState;
        try {
            // Any failure along this chain, such as no value yet, a null response or an unexpected
            // type, is caught and treated as no state. The method then returns without sending
            // anything.
            pwModLedState = ((ResponseObject<PwModLedState>)(((LiveResult) DeviceStateHolder.forDevice(deviceId).liveResult.getValue()).getResponse())).getResponseObject0();
        } catch (Exception e) {
            e.printStackTrace();
            pwModLedState = null;
        }
        if (null == pwModLedState) {
            return;
        }

        // Copied to an effectively final local so the Runnable can capture it. It is the same
        // reference, not a new object.
        PwModLedState finalPwModLedState = pwModLedState;
        ThreadExeUtil.execGlobal("SetLightMode", new Runnable() {
            @Override
            public void run() {
                applyMode(selectId, alwaysSet, deviceId, finalPwModLedState);
            }
        });
    }

    /**
     * Applies one mode to the given state object and sends it. curSet and curBright are saved
     * first so that a failed send can put mode and brightness back before the redraw. Every branch
     * ends with a refresh of the LiveResult, so observers redraw from this object either way.
     */
    private void applyMode(String selectId, boolean alwaysSet, int deviceId, PwModLedState pwModLedState) {
        int curSet = pwModLedState.getmMode();
        int curBright = pwModLedState.getmBright();
        // Off is written as mode 0 with brightness 0. That pair is what select reads back as the
        // Off row.
        if (ID_OFF.equals(selectId)) {
            if (!alwaysSet){
                pwModLedState.setmMode(0);
                pwModLedState.setmBright(0);
                if (PwSdk.PwModuleDevice.setLedState(deviceId, pwModLedState)) {
                    // The refresh comes after the object has already been changed, so the observer
                    // redraws with the new mode.
                    DeviceStateHolder.forDevice(deviceId).liveResult.refresh();
                    ToastUtils.showToastByResId(mFragmentActivity, R.string.Xc);
                } else {
                    // On failure the mode and brightness are put back before the redraw.
                    pwModLedState.setmMode(curSet);
                    pwModLedState.setmBright(curBright);
                    DeviceStateHolder.forDevice((deviceId)).liveResult.refresh();
                    ToastUtils.showToastByResId(mFragmentActivity, R.string.B4);
                }
            }
        } else if (ID_ON.equals(selectId)) {
            // On keeps mode 0 and only adjusts brightness, so select can tell it apart from Off by
            // brightness alone.
            if (!alwaysSet){
                pwModLedState.setmMode(0);
                // A brightness of 0 or below, or of 100 or above, is replaced by the On slider's
                // saved value for this user and device, or by 100 when none is saved. Example:
                // coming from Off with brightness 0 and a saved 40, the device gets 40. A
                // brightness from 1 to 99 is kept.
                if (pwModLedState.getmBright() <= 0 || pwModLedState.getmBright() >= 100) {
                    int bright = BizSpConfig.getPresenterPlayModledStateBright(mFragmentActivity, AppClient.getInstance().getUserId(), deviceId);
                    if (0 != bright) {
                        pwModLedState.setmBright(bright);
                    } else {
                        pwModLedState.setmBright(100);
                    }
                }

                if (PwSdk.PwModuleDevice.setLedState(deviceId, pwModLedState)) {
                    DeviceStateHolder.forDevice(deviceId).liveResult.refresh();
                    ToastUtils.showToastByResId(mFragmentActivity, R.string.Xc);
                } else {
                    pwModLedState.setmMode(curSet);
                    pwModLedState.setmBright(curBright);
                    DeviceStateHolder.forDevice((deviceId)).liveResult.refresh();
                    ToastUtils.showToastByResId(mFragmentActivity, R.string.B4);
                }
            }
        } else if (ID_AUTO.equals(selectId)) {
            // A row tap passes alwaysSet true, so nothing is sent when the device is already in
            // mode 1. Callers that pass false always send.
            if (!alwaysSet || 1 != curSet){
                pwModLedState.setmMode(1);
                // Brightness is filled in before the send so the stored state never carries mode 1
                // with brightness 0.
                setLedWBright(pwModLedState, deviceId);
                if (PwSdk.PwModuleDevice.setLedState(deviceId, pwModLedState)) {
                    DeviceStateHolder.forDevice(deviceId).liveResult.refresh();
                    ToastUtils.showToastByResId(mFragmentActivity, R.string.Xc);
                } else {
                    pwModLedState.setmMode(curSet);
                    pwModLedState.setmBright(curBright);
                    DeviceStateHolder.forDevice((deviceId)).liveResult.refresh();
                    ToastUtils.showToastByResId(mFragmentActivity, R.string.B4);
                }
            }
        } else if (ID_PIR.equals(selectId)) {
            // Same rule for mode 2. The slider release passes false, so a new duration is sent
            // even when mode 2 is already active.
            if (!alwaysSet || 2 != curSet){
                pwModLedState.setmMode(2);
                setLedWBright(pwModLedState, deviceId);
                if (PwSdk.PwModuleDevice.setLedState(deviceId, pwModLedState)) {
                    DeviceStateHolder.forDevice(deviceId).liveResult.refresh();
                    ToastUtils.showToastByResId(mFragmentActivity, R.string.Xc);
                } else {
                    pwModLedState.setmMode(curSet);
                    pwModLedState.setmBright(curBright);
                    DeviceStateHolder.forDevice((deviceId)).liveResult.refresh();
                    ToastUtils.showToastByResId(mFragmentActivity, R.string.B4);
                }
            }
        } else if (ID_PLAN.equals(selectId)) {
            // Same rule for mode 3. Time picks pass false, so a new start or end time is sent even
            // when mode 3 is already active.
            if (!alwaysSet || 3 != curSet){
                pwModLedState.setmMode(3);
                setLedWBright(pwModLedState, deviceId);
                if (PwSdk.PwModuleDevice.setLedState(deviceId, pwModLedState)) {
                    DeviceStateHolder.forDevice(deviceId).liveResult.refresh();
                    ToastUtils.showToastByResId(mFragmentActivity, R.string.Xc);
                } else {
                    pwModLedState.setmMode(curSet);
                    pwModLedState.setmBright(curBright);
                    DeviceStateHolder.forDevice((deviceId)).liveResult.refresh();
                    ToastUtils.showToastByResId(mFragmentActivity, R.string.B4);
                }
            }
        }
    }

    /**
     * Resets every row that exists to unmarked. Icons become INVISIBLE, which keeps their space so
     * row text does not shift. Extra panels become GONE, which collapses them. Rows with no view,
     * such as Auto when it was not added, are skipped.
     */
    private void unSelectAll() {
        // off
        View itemView = vhDynamic.getView(vhDynamic.idItemOff);
        if (null != itemView) {
            VhItemAppSettingSubtitle vhItemAppSettingSubtitle = new VhItemAppSettingSubtitle(itemView);

            vhItemAppSettingSubtitle.vIcon.setVisibility(View.INVISIBLE);
        }

        // on
        itemView = vhDynamic.getView(vhDynamic.idItemOn);
        if (null != itemView) {
            VhItemAppSettingContentSeek vhItemAppSettingSubtitle = new VhItemAppSettingContentSeek(itemView);

            vhItemAppSettingSubtitle.vIcon.setVisibility(View.INVISIBLE);
            vhItemAppSettingSubtitle.vExtra.setVisibility(View.GONE);
        }

        // auto
        itemView = vhDynamic.getView(vhDynamic.idItemAuto);
        if (null != itemView) {
            VhItemAppSettingSubtitle vhItemAppSettingSubtitle = new VhItemAppSettingSubtitle(itemView);

            vhItemAppSettingSubtitle.vIcon.setVisibility(View.INVISIBLE);
        }

        // alarm
        itemView = vhDynamic.getView(vhDynamic.idItemAlarm);
        if (null != itemView) {
            VhItemAppSettingSubtitleSeek vhItemAppSettingSubtitleSeek = new VhItemAppSettingSubtitleSeek(itemView);

            vhItemAppSettingSubtitleSeek.vIcon.setVisibility(View.INVISIBLE);
            vhItemAppSettingSubtitleSeek.vExtra.setVisibility(View.GONE);
        }

        // plan
        itemView = vhDynamic.getView(vhDynamic.idItemTime);
        if (null != itemView) {
            VhItemAppSettingSubtitleSelectTime vhItemAppSettingSubtitleSelectTime = new VhItemAppSettingSubtitleSelectTime(itemView);

            vhItemAppSettingSubtitleSelectTime.vIcon.setVisibility(View.INVISIBLE);
            vhItemAppSettingSubtitleSelectTime.vExtra.setVisibility(View.GONE);
        }
    }

    /**
     * Wires the back button and all row listeners. Rows are fetched through vhDynamic, whose map
     * stays empty until onInitView calls build. If build has not run, no row listener is attached.
     * Row taps pass true to setMode for Auto, PIR and Plan, and false for Off and On.
     */
    @Override
    public void initViewEvent() {
        // Captured once for the listeners that read the state. The On slider's background task
        // reads the id again when it runs.
        int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();

        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                mFragmentActivity.finish();
            }
        });

        vhDynamic.setViewOnClickEvent(vhDynamic.idItemOff, new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                setMode(ID_OFF, false);
            }
        });

        View itemView = vhDynamic.getView(vhDynamic.idItemOn);
        if (null != itemView) {
            VhItemAppSettingContentSeek vhItemAppSettingContentSeek = new VhItemAppSettingContentSeek(itemView);

            // The tap target is the content area of the On row rather than the whole row.
            vhItemAppSettingContentSeek.vLayoutContent.setOnClickListener(new ThrottleClickListener() {
                @Override
                public void onThrottleClick(View v) {
                    setMode(ID_ON, false);
                }
            });

            vhItemAppSettingContentSeek.vSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Only drags by the user update the label; setProgress calls from select are
                    // ignored here. The LED state is not touched until the drag ends.
                    if (fromUser) {
                        try {
                            PwModLedState pwModLedState = (PwModLedState) ((ResponseObject) (((LiveResult) DeviceStateHolder.forDevice(deviceId).liveResult.getValue()).getResponse())).getResponseObject0();
                            // With no state loaded, the label is not updated either, so it keeps
                            // showing the last brightness drawn by select.
                            if (null == pwModLedState) {
                                return;
                            }

                            vhItemAppSettingContentSeek.vSeekContent.setText(progress + "");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    PwModLedState pwModLedState;
                    try {
                        pwModLedState = (PwModLedState) ((ResponseObject) (((LiveResult) DeviceStateHolder.forDevice(deviceId).liveResult.getValue()).getResponse())).getResponseObject0();
                    } catch (Exception e) {
                        e.printStackTrace();
                        pwModLedState = null;
                    }
                    if (null == pwModLedState) {
                        return;
                    }

                    // Progress is read at release and sent as the new brightness. A timed tip is
                    // shown here and closed at the end of the background task.
                    int progress = seekBar.getProgress();
                    DialogTimedTip.getInstance().postShow(mFragmentActivity);

                    PwModLedState finalPwModLedState = pwModLedState;

                    ThreadExeUtil.execGlobal("SetLightW", new Runnable() {
                        @Override
                        public void run() {
                            // Brightness is set on the clone, not on the object read at release.
                            // After the call, the response points at the clone on success, or back
                            // at the object read at release on failure, and then the view is
                            // redrawn.
                            PwModLedState pwModLedState = finalPwModLedState.clone();
                            pwModLedState.setmBright(progress);

                            int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
                            if (PwSdk.PwModuleDevice.setLedState(deviceId, pwModLedState)) {
                                try {
                                    ((ResponseObject<PwModLedState>) ((LiveResult) DeviceStateHolder.forDevice(deviceId).liveResult.getValue()).getResponse()).setResponseObject0(pwModLedState);
                                    DeviceStateHolder.forDevice(deviceId).liveResult.refresh();

                                    // The saved progress is the value that setLedWBright and the
                                    // On branch of applyMode fall back to when brightness is out
                                    // of range.
                                    BizSpConfig.setPresenterPlayModledStateBright(mFragmentActivity, AppClient.getInstance().getUserId(), deviceId, progress);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }

                                ToastUtils.showToastByResId(mFragmentActivity, R.string.Xc);
                            } else {
                                try {
                                    ((ResponseObject<PwModLedState>) ((LiveResult) DeviceStateHolder.forDevice(deviceId).liveResult.getValue()).getResponse()).setResponseObject0(finalPwModLedState);
                                    DeviceStateHolder.forDevice((deviceId)).liveResult.refresh();
                                } catch (Exception sex) {
                                    sex.printStackTrace();
                                }

                                ToastUtils.showToastByResId(mFragmentActivity, R.string.B4);
                            }

                            // Runs after both the success and the failure path, so the tip shown
                            // at release is closed in either case.
                            DialogTimedTip.getInstance().postClose();
                        }
                    });
                }
            });
        }

        vhDynamic.setViewOnClickEvent(vhDynamic.idItemAuto, new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                setMode(ID_AUTO, true);
            }
        });

        itemView = vhDynamic.getView(vhDynamic.idItemAlarm);
        if (null != itemView) {
            VhItemAppSettingSubtitleSeek vhItemAppSettingSubtitleSeek = new VhItemAppSettingSubtitleSeek(itemView);

            // Only the title of the alarm row selects the mode; the slider below it handles its
            // own touches.
            vhItemAppSettingSubtitleSeek.vTitle.setOnClickListener(new ThrottleClickListener() {
                @Override
                public void onThrottleClick(View v) {
                    setMode(ID_PIR, true);
                }
            });

            vhItemAppSettingSubtitleSeek.vSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (fromUser) {
                        PwModLedState pwModLedState;
                        try {
                            pwModLedState = (PwModLedState) ((ResponseObject) (((LiveResult) DeviceStateHolder.forDevice(deviceId).liveResult.getValue()).getResponse())).getResponseObject0();
                        } catch (Exception e) {
                            e.printStackTrace();
                            pwModLedState = null;
                        }
                        if (null == pwModLedState) {
                            return;
                        }

                        // While dragging, the duration goes straight into the shared state, and a
                        // refresh lets select redraw the seconds label. Progress 0 gives 30 s, 50
                        // gives 315 s and 100 gives 600 s. Nothing is sent yet.
                        pwModLedState.setmLightDuraSec((int)(progress / 100.0f * 570 + 30));
                        DeviceStateHolder.forDevice(deviceId).liveResult.refresh();
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    PwModLedState pwModLedState;
                    try {
                        pwModLedState = (PwModLedState) ((ResponseObject) (((LiveResult) DeviceStateHolder.forDevice(deviceId).liveResult.getValue()).getResponse())).getResponseObject0();
                    } catch (Exception e) {
                        e.printStackTrace();
                        pwModLedState = null;
                    }
                    if (null == pwModLedState) {
                        return;
                    }

                    // The final duration is written again from the released position. Both casts
                    // truncate: progress 33 becomes 218.1, stored as 218 seconds, and select draws
                    // that back as (218-30)/570*100 = 32.98, shown as 32.
                    pwModLedState.setmLightDuraSec((int)(seekBar.getProgress() / 100.0f * 570 + 30));
                    DeviceStateHolder.forDevice(deviceId).liveResult.refresh();
                    // setMode re-reads the state, which now holds the new duration, and sends it
                    // as mode 2.
                    setMode(ID_PIR, false);
                }
            });
        }

        itemView = vhDynamic.getView(vhDynamic.idItemTime);
        if (null != itemView) {
            VhItemAppSettingSubtitleSelectTime vhItemAppSettingSubtitleSelectTime = new VhItemAppSettingSubtitleSelectTime(itemView);

            vhItemAppSettingSubtitleSelectTime.vClickArea.setOnClickListener(new ThrottleClickListener() {
                @Override
                public void onThrottleClick(View v) {
                    // A tap on the click area only switches to Plan. The two time fields have
                    // their own listeners.
                    setMode(ID_PLAN, true);
                }
            });

            vhItemAppSettingSubtitleSelectTime.vStartTime.setOnClickListener(new ThrottleClickListener() {
                @Override
                public void onThrottleClick(View v) {
                    PwModLedState pwModLedState;
                    try {
                        pwModLedState = (PwModLedState) ((ResponseObject) (((LiveResult) DeviceStateHolder.forDevice(deviceId).liveResult.getValue()).getResponse())).getResponseObject0();
                    } catch (Exception e) {
                        e.printStackTrace();
                        pwModLedState = null;
                    }
                    if (null == pwModLedState) {
                        return;
                    }

                    PwModLedState finalPwModLedState = pwModLedState;

                    // The picker opens at the current start time. Its result array holds the hour,
                    // then the minute, and both are written straight into the shared state before
                    // the refresh and the send.
                    DialogTimePicker.newInstance().
                            setTime(pwModLedState.getmHourStart(), pwModLedState.getmMinStart()).
                            setOnResult(new HourSegSelectCallback() {
                                @Override
                                public void onResult(int[] val) {
                                    finalPwModLedState.setmHourStart(val[0]);
                                    finalPwModLedState.setmMinStart(val[1]);

                                    DeviceStateHolder.forDevice(deviceId).liveResult.refresh();
                                    // Calling with false sends even when mode 3 is already active,
                                    // and it also moves the device into mode 3 if it was in
                                    // another mode.
                                    setMode(ID_PLAN, false);
                                }
                            }).
                            postShow(mFragmentActivity);
                }
            });

            vhItemAppSettingSubtitleSelectTime.vEndTime.setOnClickListener(new ThrottleClickListener() {
                @Override
                public void onThrottleClick(View v) {
                    PwModLedState pwModLedState;
                    try {
                        pwModLedState = (PwModLedState) ((ResponseObject) (((LiveResult) DeviceStateHolder.forDevice(deviceId).liveResult.getValue()).getResponse())).getResponseObject0();
                    } catch (Exception e) {
                        e.printStackTrace();
                        pwModLedState = null;
                    }
                    if (null == pwModLedState) {
                        return;
                    }

                    PwModLedState finalPwModLedState = pwModLedState;

                    // Same flow as the start time, applied to the end hour and minute.
                    DialogTimePicker.newInstance().
                            setTime(pwModLedState.getmHourEnd(), pwModLedState.getmMinEnd()).
                            setOnResult(new HourSegSelectCallback() {
                                @Override
                                public void onResult(int[] val) {
                                    finalPwModLedState.setmHourEnd(val[0]);
                                    finalPwModLedState.setmMinEnd(val[1]);

                                    DeviceStateHolder.forDevice(deviceId).liveResult.refresh();

                                    setMode(ID_PLAN, false);
                                }
                            }).
                            postShow(mFragmentActivity);
                }
            });
        }
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();

        // Reports this screen to ScreenTracker under a fixed numeric code.
        ScreenTracker.track(mFragmentActivity, 2005);
    }

    /**
     * Builds the rows in display order: Off, On, Auto, Alarm, Time. Each row is tied to an id from
     * vhDynamic, and then the id lookup is filled. The numeric setting types choose each row's
     * layout inside AdapterDynamicItem, and the row classes used in select and unSelectAll are
     * built over those layouts.
     */
    @Override
    public void onInitView() {
        super.onInitView();

        int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
        PwDevice pwDevice = DataRepoDevices.getInstance().getDevice(deviceId);

        MergeViewBuilder mergeViewBuilder = new MergeViewBuilder();
        mergeViewBuilder.addSection();

        ModelAppSetting modelAppSettingOff = new ModelAppSetting();
        modelAppSettingOff.setSettingName(ResourceHelper.getString2(mFragmentActivity, R.string.V8));
        modelAppSettingOff.setSubtitle(ResourceHelper.getString2(mFragmentActivity, R.string.Db));
        modelAppSettingOff.setSettingType(9);
        mergeViewBuilder.addItem(modelAppSettingOff, vhDynamic.idItemOff);

        ModelAppSetting modelAppSettingOn = new ModelAppSetting();
        modelAppSettingOn.setSettingName(ResourceHelper.getString2(mFragmentActivity, R.string.Z8));
        modelAppSettingOn.setSubtitle(ResourceHelper.getString2(mFragmentActivity, R.string.Eb));
        modelAppSettingOn.setSettingType(33);
        mergeViewBuilder.addItem(modelAppSettingOn, vhDynamic.idItemOn);

        // The Auto row is added only when the device does not report isSupportLampGW. Without it,
        // its id maps to no view, and every Auto access falls through the null checks.
        if (!pwDevice.isSupportLampGW()) {
            ModelAppSetting modelAppSettingAuto = new ModelAppSetting();
            modelAppSettingAuto.setSettingName(ResourceHelper.getString2(mFragmentActivity, R.string.g1));
            modelAppSettingAuto.setSubtitle(ResourceHelper.getString2(mFragmentActivity, R.string.Hb));
            modelAppSettingAuto.setSettingType(9);
            mergeViewBuilder.addItem(modelAppSettingAuto, vhDynamic.idItemAuto);
        }

        ModelAppSetting modelAppSettingAlarm = new ModelAppSetting();
        modelAppSettingAlarm.setSettingName(ResourceHelper.getString2(mFragmentActivity, R.string.S6));
        modelAppSettingAlarm.setSubtitle(ResourceHelper.getString2(mFragmentActivity, R.string.Gb));
        modelAppSettingAlarm.setSettingType(12);
        mergeViewBuilder.addItem(modelAppSettingAlarm, vhDynamic.idItemAlarm);

        ModelAppSetting modelAppSettingTime = new ModelAppSetting();
        modelAppSettingTime.setSettingName(ResourceHelper.getString2(mFragmentActivity, R.string.V6));
        modelAppSettingTime.setSubtitle(ResourceHelper.getString2(mFragmentActivity, R.string.Ib));
        modelAppSettingTime.setSettingType(13);
        mergeViewBuilder.addItem(modelAppSettingTime, vhDynamic.idItemTime);

        mergeViewBuilder.setAdapter(new AdapterDynamicItem(mFragmentActivity));
        mergeViewBuilder.build(vh.vSettings);

        // Must follow the build above so findViewById can find the new rows by their generated
        // ids. Listeners and redraws depend on this map.
        vhDynamic.build(vh.vSettings);
    }

    /**
     * Keeps the five generated ids and a map from id to view, filled once by build. getView
     * returns null for an id before build runs, or for a row that was not added.
     */
    private static class VH {
        /**
         * View.generateViewId gives ids unique within the process, so they do not clash with ids
         * from layouts. They stay fixed for this VH instance.
         */
        public int idItemOff = View.generateViewId();
        public int idItemOn = View.generateViewId();
        public int idItemAuto = View.generateViewId();
        public int idItemAlarm = View.generateViewId();
        public int idItemTime = View.generateViewId();


        private Map<Integer, View> mapVh = new HashMap<>();

        /**
         * Looks up each id under the given parent and caches the result. A row that was not added
         * is stored as null.
         */
        public void build(View vhParent) {
            mapVh.put(idItemOff, vhParent.findViewById(idItemOff));
            mapVh.put(idItemOn, vhParent.findViewById(idItemOn));
            mapVh.put(idItemAuto, vhParent.findViewById(idItemAuto));
            mapVh.put(idItemAlarm, vhParent.findViewById(idItemAlarm));
            mapVh.put(idItemTime, vhParent.findViewById(idItemTime));
        }

        public View getView(int id) {
            return mapVh.get(id);
        }

        /**
         * Attaches the listener only if the row is in the map, so the call does nothing before
         * build or for a row that is absent.
         */
        public void setViewOnClickEvent(int id, View.OnClickListener l) {
            View v = mapVh.get(id);
            if (null != v) {
                v.setOnClickListener(l);
            }
        }
    }
}
