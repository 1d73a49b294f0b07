/*
 * Drives the screen that sets how long, and with which rights, a camera is shared with other
 * accounts. onInitView loads the device and hands over to setInitTimeView, which reads the launch
 * intent. With flag 0 it edits an existing share, filling the expiry cards and permission
 * checkboxes from the cached share list; otherwise it prepares new shares for the accounts found
 * by search. initViewEvent wires the expiry cards, the permission checkboxes and the add, save and
 * delete buttons. The fields expireTime, the check array and the permission booleans are shared
 * state: listeners write them, and the save paths fold them into the mSharePermission bit mask
 * before calling the SDK on a background thread.
 */
package com.pw.app.ipcpro.presenter.device.setting.share;

import app.click.ThrottleClickListener;

import resources.ResourceHelper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.dialog.base.DialogTimedTip;
import com.pw.app.ipcpro.dialog.base.ConfirmCancelDialog;
import com.pw.app.ipcpro.dialog.base.TimePickerDialog;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDevices;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.utils.PermissionUtil;
import com.pw.app.ipcpro.viewholder.VhShareSetting;
import com.pw.app.ipcpro.viewmodel.device.setting.VmShareSetting;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.ObjectUtil;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.android.util.AppTypeUtils;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwDeviceBase;
import com.pw.sdk.core.model.PwModDevShareAccount;
import com.pw.sdk.core.model.PwModShareParamInfo;
import com.pw.sdk.core.param.device.ParamShareDevice;
import com.pw.sdk.core.param.response.base.ResponseBase;
import com.un.componentax.widget.cardview.CardView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import logging.Logger;

import callback.HourSegSelectCallback;
import callback.IntResultListener;

public class PresenterShareSetting extends PresenterAndroidBase {
    public static final String TAG = "PresenterShareSetting";

    /**
     * Expiry durations in seconds: 30×60, 24×3600, 7×86400 and 30×86400. These are the values sent
     * as expireTime, and a loaded share's length is matched against them to pick a preset card.
     */
    private final static int HALF_HOUR = 1800;
    private final static int ONE_DAY = 86400;
    private final static int SEVEN_DAYS = 604800;
    private final static int THIRTY_DAYS = 2592000;
    private final static int FOREVER_TIME = 0;//0 代表永久
    /**
     * Marks that no duration is chosen; both save paths refuse to send while expireTime holds it.
     */
    private final static int ERROR_TIME = -1;
    VhShareSetting vh;
    /**
     * Permission choices mirrored from the checkboxes. isVideoPreview starts true and no code path
     * sets it false, so preview is always granted.
     */
    boolean isVoiceTalk = false;
    boolean isAlarmPush = false;
    boolean isVideoPreview = true;
    boolean isPlayBack = false;
    boolean isPtzControl = false;
    boolean isCloudPlay = false;
    /**
     * Bit indexes into the permission mask, one per right, also used with PermissionUtil.isBitSet
     * when a stored mask is read back.
     */
    int VOICE_TALK = 0;
    int ALARM_PUSH = 1;
    int VIDEO_PREVIEW = 2;
    int PLAY_BACK = 3;
    int PTZ_CONTROL = 4;
    int CLOUD_PLAY = 5;
    /**
     * Currently chosen duration in seconds: -1 for none, 0 for forever, otherwise a preset or a
     * custom day count times ONE_DAY.
     */
    int expireTime = -1;
    /**
     * Selection state of the six expiry cards, indexed 0 to 5 as 30 min, 1 day, 7 days, 30 days,
     * forever and custom; isSelect keeps at most one entry true.
     */
    boolean[] check = new boolean[6];
    /**
     * Card, overlay image and label views in the same 0–5 order as check. IsSelectBg and
     * IsSelectTextColor index them by position, so they must be filled before any isSelect call.
     */
    List<CardView> cardViewList = new ArrayList<>();
    List<AppCompatImageView> appCompatImageViewsList = new ArrayList<>();
    List<AppCompatTextView> appCompatTextViewsList = new ArrayList<>();
    /**
     * Custom duration in seconds from the date picker, always a whole number of days.
     */
    int customTime;
    /**
     * Launch mode from the "ShareSearch" intent extra: 0 edits an existing share, any other value
     * creates shares for searched accounts.
     */
    int flag;
    int deviceId;
    /**
     * Id of the user whose share is being edited; removeShare uses it.
     */
    int sharedUserId;
    /**
     * Last code reported by the date picker's cancel listener; 1 can deselect the custom card when
     * no date was picked.
     */
    int dialogDismiss = 0;
    VmShareSetting vm;
    /**
     * mSharePermission is the mask built from the checkboxes for saving. outSharePermission,
     * outExpireTime and outShareName keep the stored share as loaded, and the delete flow sends
     * those values back.
     */
    long mSharePermission = 0;
    long outSharePermission = 0;
    int outExpireTime = 0;
    String outShareName = "";
    /**
     * Set when a loaded share's expiry timestamp is already in the past; saving then re-adds the
     * share account before updating it.
     */
    boolean isOutTime = false;
    /**
     * Cached cloud service state; zero or below marks the cloud playback label as not activated.
     */
    int cloudValid;
    PwDevice pwDevice;
    /**
     * Operation code passed to setShareExpire; the save and add paths use 0, while the delete path
     * passes 1 directly.
     */
    int opType;

    /**
     * Builds one listener for the five preset cards. Each tap toggles that card through isSelect
     * and then reads its check entry. Example: tapping an unselected 7-day card sets check[2] true
     * and expireTime 604800; tapping it again clears check[2] and leaves ERROR_TIME, so saving is
     * refused until another card is chosen.
     */
    private ThrottleClickListener clickEventAbstract() {
        return new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View view) {
                Logger.log(TAG + " ThrottleClickEventAbstract time !!!");
                //30分钟
                if (view.getId() == R.id.vShareDays_30min) {
                    expireTime = -1;
                    isSelect(check[0], vh.vShareDays_30min, 0);
                    Logger.log(TAG + " onThrottleClick:" + " check[0] : " + check[0]);
                    // isSelect has already flipped check[0], so this reads the new state.
                    if (check[0]) {
                        expireTime = HALF_HOUR;
                    } else {
                        expireTime = ERROR_TIME;
                    }
                }
                //1天
                if (view.getId() == R.id.vShareDays_1day) {
                    expireTime = -1;
                    isSelect(check[1], vh.vShareDays_1day, 1);
                    Logger.log(TAG + " onThrottleClick:" + " check[0] : " + check[1]);
                    if (check[1]) {
                        expireTime = ONE_DAY;
                    } else {
                        expireTime = ERROR_TIME;
                    }

                }
                //7天
                if (view.getId() == R.id.vShareDays_7day) {
                    expireTime = -1;
                    isSelect(check[2], vh.vShareDays_7day, 2);
                    Logger.log(TAG + " onThrottleClick:" + " check[0] : " + check[2]);
                    if (check[2]) {
                        expireTime = SEVEN_DAYS;
                    } else {
                        expireTime = ERROR_TIME;
                    }
                }
                //30天
                if (view.getId() == R.id.vShareDays_30day) {
                    expireTime = -1;
                    isSelect(check[3], vh.vShareDays_30day, 3);
                    Logger.log(TAG + " onThrottleClick:" + " check[0] : " + check[3]);
                    if (check[3]) {
                        expireTime = THIRTY_DAYS;
                    } else {
                        expireTime = ERROR_TIME;
                    }
                }
                //永久
                if (view.getId() == R.id.vShareDays_forever) {
                    expireTime = -1;
                    isSelect(check[4], vh.vShareDays_forever, 4);
                    Logger.log(TAG + " onThrottleClick:" + " check[0] : " + check[4]);
                    if (check[4]) {
                        expireTime = FOREVER_TIME;
                    } else {
                        expireTime = ERROR_TIME;
                    }
                }
            }
        };
    }

    /**
     * Toggles one card; flag is that card's state before the tap. Selecting paints it with colour
     * s and clears every other check entry, while deselecting paints it with K. Every other card
     * is then repainted with K. The overlay images and label colours are refreshed from check.
     */
    private void isSelect(boolean flag, CardView view, int number) {
        if (!flag) {
            int tempColor = ResourceHelper.getColor2(mFragmentActivity, R.color.s);
            view.setCardBackgroundColor(tempColor);
            Logger.logFormat("PresenterShareSetting isSelect: color: %d , true", tempColor);
            check[number] = true;
            for (int i = 0; i < check.length; i++) {
                if (i != number) {
                    check[i] = false;
                }
            }

        } else {
            int tempColor = ResourceHelper.getColor2(mFragmentActivity, R.color.K);
            view.setCardBackgroundColor(tempColor);
            Logger.logFormat("PresenterShareSetting isSelect: color: %d , false ", tempColor);
            check[number] = false;

        }
        Logger.log(TAG + " isSelect: check : " + check[number]);
        int tempColor = ResourceHelper.getColor2(mFragmentActivity, R.color.K);
        for (CardView cardView : cardViewList) {
            if (view.getId() != cardView.getId()) {
                cardView.setCardBackgroundColor(tempColor);
            }
        }
        // Clears the day count shown on the custom card once another card holds the selection or
        // none does.
        if (!check[5]) {
            vh.vCustomText.setText(ResourceHelper.getString2(mFragmentActivity, R.string.Y2));
            vh.vImageCustom.setVisibility(View.GONE);
        }
        IsSelectBg();
        IsSelectTextColor();
    }

    /**
     * Sets or clears one bit of mSharePermission by index through PermissionUtil; the other bits
     * keep their values.
     */
    private void setSharePermission(boolean isPermission, int bitNum) {
        if (isPermission) {
            mSharePermission = PermissionUtil.setBit(mSharePermission, bitNum);
        } else {
            mSharePermission = PermissionUtil.clearBit(mSharePermission, bitNum);
        }
        Logger.log(TAG + " setSharePermission: isPermission : " + isPermission + " mSharePermission: " + mSharePermission);
    }

    /**
     * Save path for an existing share. It folds all six permission flags into the mask, shows the
     * waiting tip, and rejects an unset duration with the gb toast before any network work.
     */
    private void timePermissionSave() {
        setSharePermission(isAlarmPush, ALARM_PUSH);
        setSharePermission(isPlayBack, PLAY_BACK);
        setSharePermission(isPtzControl, PTZ_CONTROL);
        setSharePermission(isVideoPreview, VIDEO_PREVIEW);
        setSharePermission(isVoiceTalk, VOICE_TALK);
        setSharePermission(isCloudPlay, CLOUD_PLAY);
        // The tip is shown before the duration check, so the ERROR_TIME branch has to close it
        // again.
        DialogTimedTip.getInstance().postShow(mFragmentActivity);
        if (expireTime == ERROR_TIME) {
            Logger.logFormat(TAG + " run: ERROR_TIME expireTime : %d ", expireTime);
            DialogTimedTip.getInstance().postClose();
            ToastUtils.showToastByResId(mFragmentActivity, R.string.gb);
            return;
        }

        ThreadExeUtil.execGlobal("SingleShare", new Runnable() {
            @Override
            public void run() {
                opType = 0;
                Logger.logFormat(TAG + " run: deviceId :%d, uuid : %s, shareAccount : %s, expireTime = %d, opType = %d, mSharePermission : %d", deviceId, pwDevice.getMac(), outShareName, expireTime, opType, mSharePermission);
                // An expired share is first re-added for the same user name. If the device is
                // still missing from the repository, it is looked up once more after 50 ms.
                if (isOutTime) {
                    if (ObjectUtil.isNull(pwDevice)) {
                        ThreadExeUtil.sleep(50);
                        pwDevice = DataRepoDevices.getInstance().getDevice(deviceId);
                    }
                    ParamShareDevice paramShareDevice = new ParamShareDevice();
                    paramShareDevice.setShareUserName(outShareName);
                    if (ObjectUtil.isNotNull(pwDevice)) {
                        paramShareDevice.setDeviceSn(pwDevice.getMac());
                    }
                    Logger.logInfo("AddShare: share device [" + paramShareDevice.getDeviceSn() + "] to [" + outShareName + "].");
                    ResponseBase responseBase = PwSdkManager.getInstance().addShareAccount(deviceId, paramShareDevice);
                    // A null or timed-out response shows Ub. A null response also matches the next
                    // check, so it shows jc too and stops.
                    if (null == responseBase || (!responseBase.isSuc() && responseBase.isTimeOutError())) {
                        ToastUtils.showToastByResId(mFragmentActivity, R.string.Ub);
                    }
                    if (null == responseBase || !responseBase.isSuc()) {
                        ToastUtils.showToastByResId(mFragmentActivity, R.string.jc);
                        return;
                    }
                }
                boolean result = false;
                // Up to two attempts; result keeps the outcome of the last one made.
                for (int i = 0; i < 2; i++) {
                    result = PwSdk.PwModuleDevice.setShareExpire(deviceId, pwDevice.getMac(), outShareName,
                            expireTime, opType, mSharePermission);
                    Logger.log("PresenterShareSetting run: result : " + result + " tryTime : " + i);
                    if (result) {
                        break;
                    }
                }
                // On success, closing the tip, the Xc toast and finishing the activity are
                // deferred one second on a java.util.Timer thread.
                if (result) {
                    TimerTask exitTask = new TimerTask() {
                        @Override
                        public void run() {
                            DialogTimedTip.getInstance().postClose();
                            ToastUtils.showToastByResId(mFragmentActivity, R.string.Xc);
                            mFragmentActivity.finish();
                        }
                    };
                    Timer timer = new Timer();
                    timer.schedule(exitTask, 1000);
                } else {
                    DialogTimedTip.getInstance().postClose();
                    ToastUtils.showToastByResId(mFragmentActivity, R.string.B4);
                }
            }
        });
    }

    /**
     * Opens the date picker for the custom card. A chosen date becomes a whole number of days from
     * now, rounded up, times ONE_DAY. A cancel with code 1 while the custom label still shows its
     * default text deselects the custom card and resets expireTime to ERROR_TIME.
     */
    public void DialogPopInit() {
        DialogFragment dialogFragment = TimePickerDialog.create().setOnDateSelectListener(new HourSegSelectCallback() {
            @Override
            public void onResult(int[] values) {
                Logger.log(TAG + " onResult: enter!  ");
                long currentTime = System.currentTimeMillis();
                Date currentDate = new Date(currentTime);
                // The string is built as values[2]-values[1]-values[0] to match the yyyy-MM-dd
                // pattern below, so values[2] must be the year and values[0] the day.
                String date = values[2] + "-" + values[1] + "-" + values[0];
                Logger.log(TAG + " onResult: date : " + date);

                DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                Date dateShow = null;
                try {
                    dateShow = formatter.parse(date);
                } catch (ParseException pe) {
                    return;
                }
                if (dateShow == null) {
                    return;
                }
                Calendar calendarA = new GregorianCalendar();
                Calendar calendarB = new GregorianCalendar();
                calendarA.setTime(dateShow);
                calendarB.setTime(currentDate);
                double a = calendarA.getTimeInMillis();
                double b = calendarB.getTimeInMillis();
                // Example: a date three days ahead parses to that day's midnight. At noon today
                // the gap is 2.5 days, ceil gives 3, and customTime becomes 3 × 86400 = 259200.
                double dayCount = (a - b) / (1000 * 60 * 60 * 24D);
                Logger.log(TAG + " onResult: day count : " + dayCount);
                // The cast applies to the ceil result before the multiplication. A date before
                // tomorrow gives zero or less, which still becomes expireTime but leaves the label
                // untouched.
                customTime = (int) Math.ceil(dayCount) * ONE_DAY;
                expireTime = customTime;
                // The label is only written while the custom card is still selected; Sd follows a
                // count of exactly one day and e3 any larger count.
                if (check[5]) {
                    if (customTime > 0) {
                        int day = (customTime / ONE_DAY);
                        Logger.log(TAG + " onResult: day text : " + day);
                        String s = day == 1 ? day + ResourceHelper.getString2(mFragmentActivity, R.string.Sd) : day + ResourceHelper.getString2(mFragmentActivity, R.string.e3);
                        vh.vCustomText.setText(s);
                        if (!vh.vCustomText.getText().equals(ResourceHelper.getString2(mFragmentActivity, R.string.Y2)))
                            vh.vImageCustom.setVisibility(View.VISIBLE);
                    }
                }
            }
        }).setOnCancelListener(new IntResultListener() {
            @Override
            public void onResult(int intResult) {
                dialogDismiss = intResult;
                Logger.log(TAG + " onResult: intResult : " + intResult);
                Logger.log(TAG + "  dialogDismiss : " + dialogDismiss);
                // A picked date has already replaced the default label, so only a cancel without a
                // pick clears the selection.
                if (dialogDismiss == 1) {
                    if (vh.vCustomText.getText().equals(ResourceHelper.getString2(mFragmentActivity, R.string.Y2))) {
                        isSelect(true, vh.vShareDays_custom, 5);
                        expireTime = ERROR_TIME;
                    }
                }
            }
        });
        // Shown with a fade transition under the tag startTimeSelectCustom.
        FragmentManager fm = mFragmentActivity.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        dialogFragment.show(ft, "startTimeSelectCustom");
    }

    /**
     * Clears all six selections; setInitTimeView calls it before the stored share is applied.
     */
    public void InitCheckList() {
        for (int i = 0; i < 6; i++) {
            check[i] = false;
        }
    }

    /**
     * Hides the overlay image of the selected card and shows it on the others;
     * appCompatImageViewsList must hold six entries.
     */
    public void IsSelectBg() {
        for (int i = 0; i < 6; i++) {
            if (check[i]) {
                appCompatImageViewsList.get(i).setVisibility(View.GONE);
            } else {
                appCompatImageViewsList.get(i).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The selected card's label turns white and the rest turn grey.
     */
    public void IsSelectTextColor() {
        for (int i = 0; i < 6; i++) {
            if (check[i]) {
                appCompatTextViewsList.get(i).setTextColor(Color.WHITE);
            } else {
                appCompatTextViewsList.get(i).setTextColor(Color.parseColor("#666666"));
            }
        }
    }

    /**
     * The order must match the check indexes that isSelect callers pass.
     */
    public void ListCardAdd() {
        cardViewList.add(vh.vShareDays_30min);
        cardViewList.add(vh.vShareDays_1day);
        cardViewList.add(vh.vShareDays_7day);
        cardViewList.add(vh.vShareDays_30day);
        cardViewList.add(vh.vShareDays_forever);
        cardViewList.add(vh.vShareDays_custom);
    }

    public void ListImageAdd() {
        appCompatImageViewsList.add(vh.bg_30min);
        appCompatImageViewsList.add(vh.bg_1day);
        appCompatImageViewsList.add(vh.bg_7days);
        appCompatImageViewsList.add(vh.bg_30days);
        appCompatImageViewsList.add(vh.bg_forever);
        appCompatImageViewsList.add(vh.bg_custom);
    }

    public void ListTextColorAdd() {
        appCompatTextViewsList.add(vh.v30MinText);
        appCompatTextViewsList.add(vh.v1DayText);
        appCompatTextViewsList.add(vh.v7DaysText);
        appCompatTextViewsList.add(vh.v30DaysText);
        appCompatTextViewsList.add(vh.vForeverText);
        appCompatTextViewsList.add(vh.vCustomText);
    }

    @Override
    public void initViewEvent() {
        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View view) {
                mFragmentActivity.finish();
            }
        });
        if (null == pwDevice) return;
        setDeleteClickListener();
        setTimeExpireSelectEvent();
        setPermissionEventListener();
        setSaveOrSetEventListener();
    }

    @Override
    public void onInitView() {
        super.onInitView();

        deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();

        pwDevice = DataRepoDevices.getInstance().getDevice(deviceId);
        if (ObjectUtil.isNull(pwDevice)) {
            ToastUtils.showToastByResId(mFragmentActivity, R.string.B4);
            Logger.log("[" + TAG + "]onInitView() dev=[" + deviceId + "] info is null, activity finish.");
            mFragmentActivity.finish();
            return;
        }

        // cloudValid is read from the SDK's cache for this device id.
        cloudValid = PwSdkManager.getInstance().getCloudStateFromCache(pwDevice.getDeviceId());
        // 4G devices hide the cloud playback row unless isOption22 is set.
        if (pwDevice.isSupport4g() && !pwDevice.isOption22()) {
            vh.vCloudPlay.setVisibility(View.GONE);
        }
        Logger.log("[" + TAG + "]onThrottleClick() llCloud. cloudValid=[" + cloudValid + "].");
        setInitTimeView();
    }

    public void setDeleteClickListener() {
        String delete = ResourceHelper.getString2(mFragmentActivity, R.string.n3);
        vh.vDeleteShareDevice.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View view) {
                // Asks for confirmation with text gd and a coloured n3 confirm label; the removal
                // work runs only on confirm.
                ConfirmCancelDialog.getInstance().isShowPrompt(false).setContentText(ResourceHelper.getString2(mFragmentActivity, R.string.gd))
                        .setConfirmText(delete).isSetConfirmTextColor(true).setOnConfirmEvent(new ThrottleClickListener() {
                            @Override
                            public void onThrottleClick(View view) {
                                DialogTimedTip.getInstance().postShow(mFragmentActivity);
                                ThreadExeUtil.execGlobal("vDeleteShareDevice", new Runnable() {
                                    @Override
                                    public void run() {
                                        // Up to two removeShare attempts. A failure shows B4, but
                                        // the flow still goes on to setShareExpire.
                                        boolean result = false;
                                        for (int i = 0; i < 2; i++) {
                                            result = PwSdk.PwModuleDevice.removeShare(deviceId, sharedUserId);
                                            int tryTime = 2;
                                            Logger.log(TAG + " onThrottleClick: removeShare result: " + result + " tryTime : " + tryTime);
                                            if (result) {
                                                break;
                                            }
                                        }
                                        if (!result) {
                                            int tryTime = 2;
                                            Logger.log(TAG + " onThrottleClick:  removeShare result: " + result + "  tryTime : " + tryTime);
                                            ToastUtils.showToastByResId(mFragmentActivity.getApplicationContext(), R.string.B4);
                                        }
                                        result = false;
                                        // Sends opType 1 with the duration and mask as loaded in
                                        // setInitTimeView. Both calls always run, and only the
                                        // second result decides the outcome.
                                        for (int i = 0; i < 2; i++) {
                                            result = PwSdk.PwModuleDevice.setShareExpire(deviceId, pwDevice.getMac(),
                                                    outShareName, outExpireTime, 1, outSharePermission);
                                            int tryTime = 2;
                                            Logger.log(TAG + " onThrottleClick: setShareExpire result: " + result + " tryTime : " + tryTime);
                                        }
                                        // On success the tip closes and the activity finishes one
                                        // second later.
                                        if (result) {
                                            TimerTask exitTask = new TimerTask() {
                                                @Override
                                                public void run() {
                                                    Logger.log(TAG + " run: postClose delete !!");
                                                    DialogTimedTip.getInstance().postClose();
                                                    mFragmentActivity.finish();
                                                }
                                            };
                                            Timer timer = new Timer();
                                            timer.schedule(exitTask, 1000);
                                        } else {
                                            int tryTime = 2;
                                            Logger.log(TAG + " onThrottleClick:  setShareExpire result: " + result + "  tryTime : " + tryTime);
                                            ToastUtils.showToastByResId(mFragmentActivity.getApplicationContext(), R.string.B4);
                                        }
                                    }
                                });
                            }
                        }).postShow(mFragmentActivity);
            }
        });
    }

    /**
     * Reads the launch intent and fills the three view lists. It then either restores an existing
     * share (flag 0) or hides the controls that only apply when editing. Last, it applies
     * device-dependent visibility for the PTZ, replay and cloud playback rows.
     */
    public void setInitTimeView() {
        Intent intent = mFragmentActivity.getIntent();
        flag = intent.getIntExtra("ShareSearch", 0);
        InitCheckList();
        ListCardAdd();
        ListImageAdd();
        ListTextColorAdd();
        if (flag == 0) {
            String localTime = "* " + ResourceHelper.getString2(mFragmentActivity, R.string.d1);
            vh.vChangeTimeTip.setText(localTime);
            vh.vAddShareDevice.setVisibility(View.GONE);
            Bundle bundle = intent.getBundleExtra("user_bun");
            // An existing share is identified by the user id inside the user_bun bundle and by the
            // shareName extra.
            sharedUserId = bundle.getInt("shared_user_id");
            outShareName = intent.getStringExtra("shareName");
            Logger.log("PresenterShareSettingonInitView: userId : " + sharedUserId + " outShareName : " + outShareName);
            List<PwModShareParamInfo> paramShareDevices = DataRepoDeviceSetting.getInstance().liveDataSetShareParamInfo.getValue();
            PwModShareParamInfo paramInfo = null;
            if (ObjectUtil.isNotNull(paramShareDevices)) {
                // If several entries have the same user id, the last one wins.
                for (PwModShareParamInfo temp : paramShareDevices) {
                    if (temp.getShareUserId() == sharedUserId) {
                        paramInfo = temp;
                    }
                }
            }
            Logger.log("PresenterShareSetting run: paramInfo by web: " + paramInfo);
            if (paramInfo != null) {
                // Both times are in seconds: the expiry is compared with currentTimeMillis / 1000
                // and multiplied by 1000 for display. The local expireTime shadows the field, so
                // the field is written through this.expireTime.
                long createTime = paramInfo.getCreateTime();
                long expireTime = paramInfo.getExpireTime();
                Logger.log("PresenterShareSetting run: " + "CreateTime : " + paramInfo.getCreateTime() + " ExpireTime: " + paramInfo.getExpireTime() + " permission: " + paramInfo.getPermission() + " Time : " + (paramInfo.getExpireTime() - paramInfo.getCreateTime()) + " now time : " + System.currentTimeMillis());
                // The share's length is expiry minus creation. Example: created at 1000000 and
                // expiring at 1086400 gives 86400, which selects the 1-day card.
                outExpireTime = (int) (expireTime - createTime);
                this.expireTime = outExpireTime;

                // an expiry timestamp of 0 means the share never expires
                if (expireTime == 0) {
                    this.expireTime = 0;
                }
                outSharePermission = paramInfo.getPermission();
                // Decodes each right from the stored mask by its bit index.
                boolean isPlayBack = PermissionUtil.isBitSet(outSharePermission, PLAY_BACK);
                boolean isVoiceTalk = PermissionUtil.isBitSet(outSharePermission, VOICE_TALK);
                boolean isPtzControl = PermissionUtil.isBitSet(outSharePermission, PTZ_CONTROL);
                boolean isAlarmPush = PermissionUtil.isBitSet(outSharePermission, ALARM_PUSH);
                boolean isVideoPreview = PermissionUtil.isBitSet(outSharePermission, VIDEO_PREVIEW);
                boolean isCloudPlay = PermissionUtil.isBitSet(outSharePermission, CLOUD_PLAY);
                //第一次进入时，进行初始化checkbox
                vh.cbReplayTheater.setChecked(isPlayBack);
                vh.cbVoiceIntercom.setChecked(isVoiceTalk);
                vh.cbCloudControl.setChecked(isPtzControl);
                vh.cbAlarmPush.setChecked(isAlarmPush);
                // The preview checkbox takes the stored bit here, but it is set again a few lines
                // below from the field, which stays true.
                vh.cbVideoPreview.setChecked(isVideoPreview);
                if (vh.cbCloudPlay != null) {
                    vh.cbCloudPlay.setChecked(isCloudPlay);
                }

                this.isAlarmPush = isAlarmPush; //首次进入初始化，如果用户不动，保存的按钮也是下面得集合
                this.isPlayBack = isPlayBack;
                this.isPtzControl = isPtzControl;
                this.isVoiceTalk = isVoiceTalk;
                this.isCloudPlay = isCloudPlay;
                Logger.log("PresenterShareSetting onInitView: outSharePermission: " + outSharePermission + " isAlarmPush: " + isAlarmPush + " isPlayBack :" + isPlayBack + " isPtzControl: " + isPtzControl + " isVideoPreview: " + this.isVideoPreview + " isVoiceTalk: " + isVoiceTalk + " isCloudPlay: " + isCloudPlay);

                // Chooses the card that matches the stored length. A length that is not a preset
                // shows the custom card with ceil(length / 86400) days; for example, 90000 seconds
                // gives ceil(1.04) = 2 days. A length of zero or below with a nonzero expiry
                // leaves no card selected.
                if (expireTime == 0) {
                    isSelect(false, vh.vShareDays_forever, 4);
                } else {
                    if (outExpireTime == HALF_HOUR) {
                        isSelect(false, vh.vShareDays_30min, 0);
                    } else if (outExpireTime == ONE_DAY) {
                        isSelect(false, vh.vShareDays_1day, 1);
                    } else if (outExpireTime == SEVEN_DAYS) {
                        isSelect(false, vh.vShareDays_7day, 2);
                    } else if (outExpireTime == THIRTY_DAYS) {
                        isSelect(false, vh.vShareDays_30day, 3);
                    } else if (outExpireTime > 0) {
                        int day = (int) (Math.ceil(outExpireTime / (double) ONE_DAY));
                        String s = day + "" + ResourceHelper.getString2(mFragmentActivity, R.string.Ga);
                        isSelect(false, vh.vShareDays_custom, 5);
                        vh.vCustomText.setText(s);
                        vh.vImageCustom.setVisibility(View.VISIBLE);
                    }
                }
                long currentTime = System.currentTimeMillis() / 1000;

                // An expiry behind the current second marks the share expired. That turns the
                // expiry label red below and makes the save path re-add the account.
                if (expireTime - (int) currentTime < 0 && expireTime != 0) {
                    isOutTime = true;
                }

                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = new Date(expireTime * 1000L);

                if (expireTime == 0) {
                    vh.vTimeOut.setVisibility(View.GONE);
                } else {
                    if (isOutTime) {
                        vh.vTimeOut.setTextColor(Color.RED);
                    }
                    String time = ResourceHelper.getString2(mFragmentActivity, R.string.Re) + " " + simpleDateFormat.format(date);
                    vh.vTimeOut.setText(time);
                }

            }
        } else {
            // Search mode hides the change tip, the expiry label, and the save and delete buttons;
            // only the add button remains for it.
            vh.vChangeTimeTip.setVisibility(View.GONE);
            vh.vTimeOut.setVisibility(View.GONE);
            vh.vSave.setVisibility(View.GONE);
            vh.vDeleteShareDevice.setVisibility(View.GONE);
        }
        // Runs in both modes and always checks the box, since isVideoPreview is never cleared.
        vh.cbVideoPreview.setChecked(isVideoPreview);
        // The PTZ permission row is shown only for devices with PTZ.
        if (pwDevice.hasPtz()) {
            vh.vCloudControl.setVisibility(View.VISIBLE);
        } else {
            vh.vCloudControl.setVisibility(View.GONE);
        }
        // Devices with forever-free cloud hide the replay permission row.
        if (pwDevice.isForeverFreeCloud()) {
            vh.vReplayTheater.setVisibility(View.GONE);
        }
        // Without an active cloud service, the cloud playback label reads M9 followed by p2 in
        // parentheses, with only the p2 text in red.
        if (cloudValid <= 0) {
            String cloudPlayStr = mFragmentActivity.getString(R.string.M9);
            String notActivated = mFragmentActivity.getString(R.string.p2);
            SpannableString redSpannable = new SpannableString(notActivated);
            redSpannable.setSpan(new ForegroundColorSpan(Color.RED), 0, notActivated.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            SpannableStringBuilder finalSpanStr = new SpannableStringBuilder();
            finalSpanStr.append(cloudPlayStr).append(" (").append(redSpannable).append(")");
            vh.vCloudPlayText.setText(finalSpanStr);
        }
    }

    /**
     * One listener serves all six checkboxes and tells them apart by view id. Video preview is
     * forced back on whenever it is unchecked; the other boxes just update their flag, which the
     * save paths turn into mask bits. The cloud-play and replay boxes are null-checked before
     * wiring.
     */
    public void setPermissionEventListener() {
        CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (buttonView.getId() == R.id.cbAlarmPush) {
                    isAlarmPush = isChecked;
                }
                if (buttonView.getId() == R.id.cbCloudControl) {
                    isPtzControl = isChecked;
                }
                if (buttonView.getId() == R.id.cbReplayTheater) {
                    isPlayBack = isChecked;
                }
                if (buttonView.getId() == R.id.cbVideoPreview) {
                    // Re-checking from inside the callback raises one more call with isChecked
                    // true, which sets the same state and ends there.
                    vh.cbVideoPreview.setChecked(true);
                }
                if (buttonView.getId() == R.id.cbVoiceIntercom) {
                    isVoiceTalk = isChecked;
                }
                if (buttonView.getId() == R.id.cbCloudPlay) {
                    isCloudPlay = isChecked;
                }
            }
        };
        vh.cbVideoPreview.setOnCheckedChangeListener(listener);
        vh.cbAlarmPush.setOnCheckedChangeListener(listener);
        vh.cbCloudControl.setOnCheckedChangeListener(listener);
        vh.cbVoiceIntercom.setOnCheckedChangeListener(listener);
        if (vh.cbCloudPlay != null) {
            vh.cbCloudPlay.setOnCheckedChangeListener(listener);
        }
        if (vh.cbReplayTheater != null) {
            vh.cbReplayTheater.setOnCheckedChangeListener(listener);
        }
    }

    public void setSaveOrSetEventListener() {
        // Add button for search mode. It shows the tip and refuses an unset duration. Then, on a
        // background thread, it adds the device to every searched account and sets each account's
        // expiry and rights.
        vh.vAddShareDevice.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View view) {
                DialogTimedTip.getInstance().postShow(mFragmentActivity);
                if (expireTime == ERROR_TIME) {
                    Logger.logFormat(TAG + " run: ERROR_TIME expireTime : %d ", expireTime);
                    DialogTimedTip.getInstance().postClose();
                    ToastUtils.showToastByResId(mFragmentActivity, R.string.gb);
                    return;
                }
                ThreadExeUtil.execGlobal("ShareAccount", new Runnable() {
                    @Override
                    public void run() {
                        List<PwModDevShareAccount> devShareAccountList = DataRepoDeviceSetting.getInstance().getDevShareSearchAccountList();
                        Logger.log(TAG + " ShareAccount : devShareAccountList : " + devShareAccountList);
                        // A local deviceId and deviceBase are re-read from the repositories, with
                        // one retry after 50 ms if the device is missing; setShareExpire below
                        // still uses the pwDevice field.
                        int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
                        PwDeviceBase deviceBase = DataRepoDevices.getInstance().getDevice(deviceId);
                        if (ObjectUtil.isNull(deviceBase)) {
                            ThreadExeUtil.sleep(50);
                            deviceBase = DataRepoDevices.getInstance().getDevice(deviceId);
                        }

                        // Any account that fails to be added stops the whole run: a timeout or
                        // null response shows Ub, and other failures show Xf.
                        for (PwModDevShareAccount tempAccount : devShareAccountList) {
                            ParamShareDevice paramShareDevice = new ParamShareDevice();
                            paramShareDevice.setShareUserName(tempAccount.serverUserName);
                            if (ObjectUtil.isNotNull(deviceBase)) {
                                paramShareDevice.setDeviceSn(deviceBase.getMac());
                            }
                            ResponseBase responseBase = PwSdkManager.getInstance().addShareAccount(deviceId, paramShareDevice);
                            if (null == responseBase || (!responseBase.isSuc() && responseBase.isTimeOutError())) {
                                DialogTimedTip.getInstance().postClose();
                                ToastUtils.showToastByResId(mFragmentActivity, R.string.Ub);
                                return;
                            }
                            if (!responseBase.isSuc()) {
                                DialogTimedTip.getInstance().postClose();
                                ToastUtils.showToastByResId(mFragmentActivity, R.string.Xf);
                                return;
                            }
                        }
                        setSharePermission(isAlarmPush, ALARM_PUSH);
                        setSharePermission(isPlayBack, PLAY_BACK);
                        setSharePermission(isPtzControl, PTZ_CONTROL);
                        setSharePermission(isVideoPreview, VIDEO_PREVIEW);
                        setSharePermission(isVoiceTalk, VOICE_TALK);
                        setSharePermission(isCloudPlay, CLOUD_PLAY);

                        // A second guard on the duration, run on the background thread after the
                        // accounts have been added.
                        if (expireTime == ERROR_TIME) {
                            Logger.logFormat(TAG + " run: ERROR_TIME expireTime : %d ", expireTime);
                            DialogTimedTip.getInstance().postClose();
                            ToastUtils.showToastByResId(mFragmentActivity, R.string.B4);
                            return;
                        }
                        boolean result = false;
                        // Each account gets up to two attempts, with its name converted by
                        // AppTypeUtils.toPlatformUsername; result holds only the outcome for the
                        // last account. With an empty account list, result stays false and the Ub
                        // toast is shown.
                        for (PwModDevShareAccount devShareAccount : devShareAccountList) {
                            opType = 0;
                            Logger.logFormat(TAG + " [devShareAccount]setSaveOrSetEventListener - deviceId :%d, uuid : %s, shareAccount : %s, expireTime = %d, opType = %d, mSharePermission : %d", deviceId, pwDevice.getMac(), devShareAccount.serverUserName, expireTime, opType, mSharePermission);

                            for (int i = 0; i < 2; i++) {
                                result = PwSdk.PwModuleDevice.setShareExpire(deviceId, pwDevice.getMac(),
                                        AppTypeUtils.toPlatformUsername(devShareAccount.serverUserName),
                                        expireTime, opType, mSharePermission);
                                Logger.log(TAG + " [devShareAccount]setSaveOrSetEventListener - setShareExpire, result : " + result + " tryTime : " + i);
                                if (result) {
                                    break;
                                }
                            }
                        }

                        // Success finishes with RESULT_OK after a one-second delay posted on the
                        // add button's view.
                        if (result) {
                            vh.vAddShareDevice.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    DialogTimedTip.getInstance().postClose();
                                    ToastUtils.showToastByResId(mFragmentActivity, R.string.Xc);
                                    mFragmentActivity.setResult(Activity.RESULT_OK);
                                    mFragmentActivity.finish();
                                }
                            }, 1000);
                        } else {
                            DialogTimedTip.getInstance().postClose();
                            ToastUtils.showToastByResId(mFragmentActivity, R.string.Ub);
                        }
                    }
                });
            }
        });
        // Save button: in edit mode (flag 0) it asks for confirmation with text eb first,
        // otherwise it saves right away.
        vh.vSave.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                if (flag == 0) {
                    ConfirmCancelDialog.getInstance().isShowPrompt(false)
                            .isContextCenter(true)
                            .setContentText(ResourceHelper.getString2(mFragmentActivity, R.string.eb))
                            .setOnConfirmEvent(new ThrottleClickListener() {
                                @Override
                                public void onThrottleClick(View view) {
                                    timePermissionSave();
                                }
                            }).postShow(mFragmentActivity);
                } else {
                    timePermissionSave();
                }
            }
        });
    }

    /**
     * Each preset card gets its own listener instance from clickEventAbstract. The custom card
     * always selects itself, sets the duration to -1 and opens the date picker, so expireTime
     * stays unset until a date is picked.
     */
    public void setTimeExpireSelectEvent() {
        vh.vShareDays_30min.setOnClickListener(clickEventAbstract());
        vh.vShareDays_1day.setOnClickListener(clickEventAbstract());
        vh.vShareDays_7day.setOnClickListener(clickEventAbstract());
        vh.vShareDays_30day.setOnClickListener(clickEventAbstract());
        vh.vShareDays_forever.setOnClickListener(clickEventAbstract());
        vh.vShareDays_custom.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View view) {
                expireTime = -1;
                isSelect(false, vh.vShareDays_custom, 5);
                DialogPopInit();
            }
        });

    }
}
