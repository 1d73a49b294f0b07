/*
 * Lets the user choose how a device's white light behaves at night: auto sensing, always off, or
 * on during a daily time window. The two models passed to create are edited directly. The three
 * option bars and the two time pickers change whiteLightTime's enable flag and offsets and
 * superNightVision's spot light state, then updateBarUi and updateTimeText redraw the views from
 * those models. Tapping the title text saves on a global worker thread: the time model is written
 * first, and the night vision model only if that succeeds. The dialog closes only when both writes
 * succeed, and the callback receives what was stored.
 */
package app.nightvision;

import app.click.ThrottleClickListener;
import resources.ResourceHelper;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.component.common.DialogTimePicker;
import com.pw.app.ipcpro.dialog.base.DialogTimedTip;
import com.pw.app.ipcpro.dialog.base.LayoutDialogFragment;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.widget.bar.OptionBarView;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.cb.ICallbackP2;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.night.PwModSuperNightVision;
import com.pw.sdk.core.model.night.PwModWhiteLightTime;

import java.util.Arrays;
import java.util.Locale;

import logging.Logger;

import callback.HourSegSelectCallback;

public class NightVisionLightTimeDialog extends LayoutDialogFragment {


    FragmentActivity activity;
    PwDevice device;
    int deviceId;
    /**
     * Both models are the caller's own objects, held by reference; the listeners change them in
     * place before any save, so the edits remain in them even if the dialog is closed without
     * saving.
     */
    PwModSuperNightVision superNightVision;
    PwModWhiteLightTime whiteLightTime;

    /**
     * Prefix for log lines only; showDialog adds the fragment under a different tag.
     */
    final String tag = "DialogNvLightTimeSetting";


    /**
     * Optional; receives the saved time model and either the saved night vision model or null, and
     * is not called at all when the time write fails.
     */
    ICallbackP2 callback;


    LightTimeViews views;

    /**
     * Used when the system recreates the dialog. The device and models are not kept across
     * recreation, so such an instance closes itself once its dialog is created.
     */
    public NightVisionLightTimeDialog() {
    }

    private NightVisionLightTimeDialog(FragmentActivity activity, PwDevice device, PwModWhiteLightTime whiteLightTime, PwModSuperNightVision superNightVision) {
        this.activity = activity;
        this.device = device;
        this.deviceId = device.getDeviceId();
        this.whiteLightTime = whiteLightTime;
        this.superNightVision = superNightVision;
    }

    public static NightVisionLightTimeDialog create(FragmentActivity activity, PwDevice device, PwModWhiteLightTime timedTime, PwModSuperNightVision superNightVision) {
        NightVisionLightTimeDialog dialog = new NightVisionLightTimeDialog(activity, device, timedTime, superNightVision);
        dialog.setArgs(R.layout.dialog_nv_light_time_setting, Gravity.BOTTOM);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // Without a host activity the plain dialog is returned unsized and with no views bound.
        if (getActivity() == null) return dialog;
        if (device == null) {
            // Recreated by the system without the caller's state, so the dialog is closed.
            dismissAllowingStateLoss();
            return dialog;
        }

        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // Full width with a fixed height of 1400 pixels, anchored to the bottom.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, 1400);
        }

        views = new LightTimeViews(mView);

        // Draws the initial state from the models before any listener can change them.
        updateBarUi();

        bindListeners();

        return dialog;
    }

    void saveData() {
        // The shared timed tip stays up while both blocking SDK calls run and is closed after
        // their results are known.
        DialogTimedTip.getInstance().postShow(activity);

        ThreadExeUtil.execGlobal("saveLightTimeDataAsync", new Runnable() {
            @Override
            public void run() {
                // Both setters return a success flag synchronously, which is why they run on the
                // worker thread; if this one fails, the second write is skipped and setSuperNvRes
                // stays false.
                boolean setLightTimeRes = PwSdkManager.getInstance().setWhiteLightTimeResultBool(deviceId, whiteLightTime);

                boolean setSuperNvRes = false;
                if (setLightTimeRes) {
                    setSuperNvRes = PwSdkManager.getInstance().setSuperNightVisionResultBool(deviceId, superNightVision);
                }

                Logger.log(tag + " [nightVisionFun]saveLightTimeDataAsync - setLightTimeRes: " + setLightTimeRes + " setSuperNvRes: " + setSuperNvRes);

                // Example: time write succeeds, night vision write fails gives setRes 0, a
                // save_failed toast, and a dialog that stays open; the callback still runs, with
                // whiteLightTime and null.
                final int setRes = (setLightTimeRes && setSuperNvRes) ? 1 : 0;
                ToastUtils.showToastByResId(activity, (setRes != 0) ? R.string.save_success : R.string.save_failed);
                DialogTimedTip.getInstance().postClose();

                if (setRes != 0) {
                    dismiss();
                }

                // The callback depends only on the time write, so a partial save is still
                // reported, with null standing in for the night vision model.
                if (callback != null && setLightTimeRes) {
                    callback.onCallback(whiteLightTime, setSuperNvRes ? superNightVision : null);
                }
            }
        });
    }

    /**
     * Unlike the start time, the end time's background is set on its container, and the overnight
     * suffix is recoloured too so that it matches.
     */
    void highlightEndTime(boolean isHighlight) {
        if (isHighlight) {
            views.endTimeText.setTextColor(ResourceHelper.getColor(activity, R.color.text_highlight));
            views.overnightText.setTextColor(ResourceHelper.getColor(activity, R.color.text_highlight));
            views.endTimeLayout.setBackgroundResource(R.drawable.bg_time_selected);
        } else {
            views.endTimeText.setTextColor(ResourceHelper.getColor(activity, R.color.text_normal));
            views.overnightText.setTextColor(ResourceHelper.getColor(activity, R.color.text_normal));
            views.endTimeLayout.setBackgroundResource(R.drawable.bg_time_normal);
        }
    }

    public NightVisionLightTimeDialog setCallback(ICallbackP2 callback) {
        this.callback = callback;
        return this;
    }

    void highlightStartTime(boolean isHighlight) {
        if (isHighlight) {
            views.startTimeText.setTextColor(ResourceHelper.getColor(activity, R.color.text_highlight));
            views.startTimeText.setBackgroundResource(R.drawable.bg_time_selected);
        } else {
            views.startTimeText.setTextColor(ResourceHelper.getColor(activity, R.color.text_normal));
            views.startTimeText.setBackgroundResource(R.drawable.bg_time_normal);
        }
    }

    void bindListeners() {

        // Closes without saving; any mode or time changes already made stay in the shared models.
        views.root.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                dismiss();
            }
        });

        // The title text serves as the save button.
        views.titleText.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                saveData();
            }
        });

        // Each bar sets a fixed mode and ignores isOn except in the log: auto sensing means enable
        // 0 with the spot light on, always closed means enable 0 with it off, and timed means
        // enable 1 with it off. Tapping a bar that is already checked leaves it checked.
        views.autoSensingBar.setBarCheckBoxClickListener(new OptionBarView.BarCheckBoxClickListener() {
            @Override
            public void onBarCheckBoxClick(boolean isOn) {
                Logger.log(tag + " [nightVisionFun]vBarAutoSensing - CheckBoxClick, isOn: " + isOn);
                whiteLightTime.setEnable(0);
                superNightVision.setSpotLightStateOn(true);
                updateBarUi();
            }
        });

        views.alwaysCloseBar.setBarCheckBoxClickListener(new OptionBarView.BarCheckBoxClickListener() {
            @Override
            public void onBarCheckBoxClick(boolean isOn) {
                Logger.log(tag + " [nightVisionFun]vBarAlwaysClose - CheckBoxClick, isOn: " + isOn);
                whiteLightTime.setEnable(0);
                superNightVision.setSpotLightStateOn(false);
                updateBarUi();
            }
        });

        views.timeOpenBar.setBarCheckBoxClickListener(new OptionBarView.BarCheckBoxClickListener() {
            @Override
            public void onBarCheckBoxClick(boolean isOn) {
                Logger.log(tag + " [nightVisionFun]vBarTimeOpen - CheckBoxClick, isOn: " + isOn);
                whiteLightTime.setEnable(1);
                superNightVision.setSpotLightStateOn(false);
                updateBarUi();
            }
        });

        views.startTimeText.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // The highlight stays on while the picker is open; both its cancel and its OK path
                // clear it.
                highlightStartTime(true);
                DialogTimePicker dialog = DialogTimePicker.newInstance()
                        .setTime(whiteLightTime.getStartHour(), whiteLightTime.getStartMin())
                        .setOnCancelListener(new ThrottleClickListener() {
                            @Override
                            public void onThrottleClick(View v) {
                                highlightStartTime(false);
                            }
                        })
                        .setOnResult(new HourSegSelectCallback() {
                            @Override
                            public void onResult(int[] intResult) {
                                Logger.log(tag + " [nightVisionFun]vStartTime - ok onResult, intResult: " + Arrays.toString(intResult));
                                // The picker returns hour and minute, which become seconds from
                                // midnight; for example [18, 30] gives 18*3600 + 30*60 = 66600.
                                // Enable is set again because picking a time implies timed mode.
                                int offsetSec = intResult[0] * 3600 + intResult[1] * 60;
                                whiteLightTime.setEnable(1);
                                whiteLightTime.setStartTimeOffset(offsetSec);
                                highlightStartTime(false);
                                updateTimeText();
                            }
                        });
                // The picker closes only through its buttons, and both button listeners reset the
                // highlight.
                dialog.setCancelable(false);
                dialog.postShow(activity);
            }
        });

        views.endTimeText.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                highlightEndTime(true);
                DialogTimePicker dialog = DialogTimePicker.newInstance()
                        .setTime(whiteLightTime.getEndHour(), whiteLightTime.getEndMin())
                        .setOnCancelListener(new ThrottleClickListener() {
                            @Override
                            public void onThrottleClick(View v) {
                                highlightEndTime(false);
                            }
                        })
                        .setOnResult(new HourSegSelectCallback() {
                            @Override
                            public void onResult(int[] intResult) {
                                Logger.log(tag + " [nightVisionFun]vEndTime - ok onResult, intResult: " + Arrays.toString(intResult));
                                // Same conversion as the start time, for example [6, 0] gives
                                // 21600.
                                int offsetSec = intResult[0] * 3600 + intResult[1] * 60;
                                whiteLightTime.setEnable(1);
                                whiteLightTime.setEndTimeOffset(offsetSec);
                                highlightEndTime(false);
                                updateTimeText();
                            }
                        });
                dialog.setCancelable(false);
                dialog.postShow(activity);
            }
        });
    }

    /**
     * Needs an instance from create, since activity is set only there.
     */
    public void showDialog() {
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        show(transaction, "DialogLightSettingNv");
    }


    /**
     * The enable flag takes priority over the spot light state, and each branch checks exactly one
     * bar. Example: enable 0 with the spot light on checks auto sensing and hides the time range.
     */
    void updateBarUi() {
        Logger.log(tag + " [nightVisionFun]updateBarUi - whiteLightTime: " + whiteLightTime +  "\n superNightVision: " + superNightVision);

        if (whiteLightTime.isEnable()) {
            views.autoSensingBar.setBarCheckBoxStyleChecked(false);
            views.alwaysCloseBar.setBarCheckBoxStyleChecked(false);
            views.timeOpenBar.setBarCheckBoxStyleChecked(true);
            views.timeRangeLayout.setVisibility(View.VISIBLE);
            updateTimeText();
        } else {
            if (superNightVision.isSpotLightOn()) {
                views.autoSensingBar.setBarCheckBoxStyleChecked(true);
                views.alwaysCloseBar.setBarCheckBoxStyleChecked(false);
            } else {
                views.autoSensingBar.setBarCheckBoxStyleChecked(false);
                views.alwaysCloseBar.setBarCheckBoxStyleChecked(true);
            }
            views.timeOpenBar.setBarCheckBoxStyleChecked(false);
            views.timeRangeLayout.setVisibility(View.GONE);
        }
    }


    void updateTimeText() {
        // Two-digit padding, so hour 7 and minute 5 show as "07:05".
        final String vStartTimeStr = String.format(Locale.getDefault(), "%02d:%02d", whiteLightTime.getStartHour(), whiteLightTime.getStartMin());
        final String vEndTimeStr = String.format(Locale.getDefault(), "%02d:%02d", whiteLightTime.getEndHour(), whiteLightTime.getEndMin());

        views.startTimeText.setText(vStartTimeStr);
        views.endTimeText.setText(vEndTimeStr);


        // A start later than the end means the window crosses midnight: 22:00 to 06:00 (79200 >
        // 21600) shows the next-day note. Equal offsets hide it.
        if (whiteLightTime.getStartTimeOffset() > whiteLightTime.getEndTimeOffset()) {
            StringBuilder temp = new StringBuilder();
            temp.append("(").append(ResourceHelper.getString(activity, R.string.next_day)).append(")");

            String vOvernightTimeStr =  temp.toString();
            views.overnightText.setText(vOvernightTimeStr);
            views.overnightText.setVisibility(View.VISIBLE);
        } else {
            views.overnightText.setVisibility(View.GONE);
        }
    }

    static class LightTimeViews {
        public LinearLayout root;
        public AppCompatTextView titleText; //保存
        public OptionBarView autoSensingBar; //自动
        public OptionBarView alwaysCloseBar; //常闭
        public OptionBarView timeOpenBar; //定时开启
        public LinearLayout timeRangeLayout; //时间段配置栏容器
        public AppCompatTextView startTimeText; //开始时间
        public LinearLayout endTimeLayout;//结束时间栏容器
        public AppCompatTextView endTimeText; //结束时间
        public AppCompatTextView overnightText; //警示文字

        /**
         * All lookups run against the same root view; root is also the view whose tap dismisses
         * the dialog.
         */
        public LightTimeViews(View view) {
            root = view.findViewById(R.id.viewId2131362954);
            titleText = view.findViewById(R.id.viewId2131363670);
            autoSensingBar = view.findViewById(R.id.viewId2131362769);
            alwaysCloseBar = view.findViewById(R.id.viewId2131362768);
            timeOpenBar = view.findViewById(R.id.viewId2131362883);

            timeRangeLayout = view.findViewById(R.id.viewId2131364143);

            startTimeText = view.findViewById(R.id.viewId2131364024);

            endTimeLayout = view.findViewById(R.id.viewId2131363208);
            endTimeText = view.findViewById(R.id.viewId2131363207);

            overnightText = view.findViewById(R.id.viewId2131363644);
        }
    }
}
