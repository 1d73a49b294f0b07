/*
 * Drives a device's time settings screen from the activity-scoped VmDevAdvanceSetting. Observers
 * on its time-format and time-zone live data switch each option bar between a load-refresh state
 * (value null) and arrow mode with the current value. Bar clicks either re-request data or open
 * selection dialogs. Date-order and 12/24-hour choices are applied to a clone of the current
 * format and sent through setTimeFormatAsync. Time-zone selection and sync start a fresh time-zone
 * request when they report success. initData must run first, because every other hook dereferences
 * vmDevAdvanceSetting; onAfterInit starts the first fetches, whose results reach the observers
 * registered in initDataEvent.
 */
package com.pw.app.ipcpro.presenter.device.setting.dev;

import app.click.ThrottleClickListener;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.commonui.base.PresenterFragmentBase;
import com.pw.app.ipcpro.dialog.base.BottomSelectionDialog;
import com.pw.app.ipcpro.viewholder.VhDevTimeSettingPage;
import com.pw.app.ipcpro.viewmodel.device.setting.dev.VmDevAdvanceSetting;
import com.pw.app.ipcpro.widget.bar.OptionBarView;
import com.pw.sdk.android.cb.ICallbackP1;
import com.pw.sdk.core.model.PwModTimeFormat;
import com.pw.sdk.core.model.PwModTimeZone;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import dialog.TimezoneSelectDialog;
import logging.Logger;

public class PresenterDevTimeSettingPage extends PresenterFragmentBase {
    private static final String TAG = "PresenterDevTimeSettingPage";

    /**
     * Holds the current-time, date-format, time-format, camera time-zone and time-zone-sync option
     * bars that every observer and listener here updates.
     */
    VhDevTimeSettingPage vh;
    VmDevAdvanceSetting vmDevAdvanceSetting;

    @Override
    public void initData(Fragment hostFragment) {
        // Scoping the provider to the activity rather than the fragment means this presenter
        // shares one view model instance with other screens of the same activity, including the
        // device, deviceId and isSupportTimeFormat values read later.
        vmDevAdvanceSetting = new ViewModelProvider(mFragmentActivity).get(VmDevAdvanceSetting.class);
    }

    @Override
    public void initDataEvent(LifecycleOwner owner) {
        super.initDataEvent(owner);
        // A null format puts all three format-dependent bars into load-refresh, whose click
        // re-requests it. A non-null one fills all three from the same object.
        vmDevAdvanceSetting.liveDataTimeFormat.observe(owner, new Observer<PwModTimeFormat>() {
            @Override
            public void onChanged(PwModTimeFormat inParam) {
                if (inParam == null) {
                    vh.vBarCurrTime.showLoadRefresh();
                    vh.vBarDateFormat.showLoadRefresh();
                    vh.vBarTimeFormat.showLoadRefresh();
                } else {
                    // Converts the boolean to the 0/1 flag getSimpleDateFormat expects; e.g.
                    // twelveHour true with format 1 selects "MM-dd-yyyy hh:mm:ss a" in English.
                    SimpleDateFormat sdf = getSimpleDateFormat(inParam.twelveHour ? 1 : 0, inParam.format);

                    // The preview is the phone's current clock rendered in the device's chosen
                    // pattern, so it is a sample of the format rather than a time read from the
                    // camera.
                    String time = sdf.format(new Date(System.currentTimeMillis()));
                    // The 12-hour patterns are built with Locale.ENGLISH, so the marker is AM or
                    // PM and is lowercased for display, e.g. "03:15:00 PM" becomes "03:15:00 pm".
                    if (inParam.isTwelveHour() ) {
                        if (time.contains("AM")) {
                            time = time.replace("AM","am");
                        } else if (time.contains("PM")) {
                            time = time.replace("PM","pm");
                        }
                    }

                    vh.vBarCurrTime.showContent();
                    vh.vBarCurrTime.setBarFirstLineRightLeftTextString(time);

                    vh.vBarDateFormat.showArrowMode();
                    int strRes;
                    // Any format other than month-day-year or day-month-year falls back to the
                    // year-month-day label, matching the default branch of getSimpleDateFormat.
                    if (inParam.isFormatMDY()) {
                        strRes = R.string.date_format_mdy;
                    } else if (inParam.isFormatDMY()) {
                        strRes = R.string.date_format_dmy;
                    } else {
                        strRes = R.string.date_format_ymd;
                    }
                    vh.vBarDateFormat.setBarFirstLineRightLeftTextRes(strRes);
                    vh.vBarTimeFormat.showArrowMode();
                    vh.vBarTimeFormat.setBarFirstLineRightLeftTextRes(inParam.isTwelveHour() ? R.string.time_format_12_hour : R.string.time_format_24_hour);
                }
            }
        });

        // Same pattern for the zone: null shows load-refresh, otherwise the bar shows the zone's
        // display name from getTimeName.
        vmDevAdvanceSetting.liveDataTimeZone.observe(owner, new Observer<PwModTimeZone>() {
            @Override
            public void onChanged(PwModTimeZone inParam) {
                if (inParam == null) {
                    vh.vBarCameraTmeZone.showLoadRefresh();
                } else {
                    vh.vBarCameraTmeZone.showArrowMode();
                    vh.vBarCameraTmeZone.setBarFirstLineRightLeftTextString(inParam.getTimeName());
                }
            }
        });
    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();
        // All three format refresh listeners call requestTimeFormatAsync(true). Retrying from any
        // one bar refetches the single format object that drives every format bar through the
        // observer.
        vh.vBarCurrTime.setOnBarLoadRefreshClickListener(new OptionBarView.BarLoadRefreshClickListener() {
            @Override
            public void onBarLoadRefreshClick() {
                vh.vBarCurrTime.showLoading();
                vmDevAdvanceSetting.requestTimeFormatAsync(true);
            }
        });
        vh.vBarDateFormat.setOnBarLoadRefreshClickListener(new OptionBarView.BarLoadRefreshClickListener() {
            @Override
            public void onBarLoadRefreshClick() {
                vh.vBarDateFormat.showLoading();
                vmDevAdvanceSetting.requestTimeFormatAsync(true);
            }
        });

        vh.vBarDateFormat.setBarArrowJumpListener(new OptionBarView.BarArrowJumpListener() {
            @Override
            public void onBarArrowJumpClick() {
                // Without a loaded format there is nothing to preselect or copy, so the dialog is
                // not offered.
                PwModTimeFormat inParam = vmDevAdvanceSetting.liveDataTimeFormat.getValue();
                if (inParam == null) {
                    return;
                }

                // The selection is written into a clone, so the object held by liveDataTimeFormat
                // is not altered directly; only setTimeFormatAsync receives the edited copy.
                PwModTimeFormat finalInParam = inParam.clone();
                // Option order is year-month-day, month-day-year, day-month-year. The option index
                // therefore equals the format code (0, 1, 2), which lets getFormat() be passed
                // straight to setSelectedIndex.
                BottomSelectionDialog.newInstance()
                        .setFirstText(mFragmentActivity.getString(R.string.date_format_ymd))
                        .setSecondText(mFragmentActivity.getString(R.string.date_format_mdy))
                        .setThirdText(mFragmentActivity.getString(R.string.date_format_dmy))
                        .setShowThirdOption(true)
                        .setSelectedIndex(finalInParam.getFormat())
                        .setFirstClickListener(new ThrottleClickListener() {
                            @Override
                            public void onThrottleClick(View v) {
                                finalInParam.setFormat(0);
                                vmDevAdvanceSetting.setTimeFormatAsync(mFragmentActivity, finalInParam);
                            }
                        }).setSecondClickListener(new ThrottleClickListener() {
                            @Override
                            public void onThrottleClick(View v) {
                                finalInParam.setFormat(1);
                                vmDevAdvanceSetting.setTimeFormatAsync(mFragmentActivity, finalInParam);
                            }
                        })
                        .setThirdClickListener(new ThrottleClickListener() {
                            @Override
                            public void onThrottleClick(View v) {
                                finalInParam.setFormat(2);
                                vmDevAdvanceSetting.setTimeFormatAsync(mFragmentActivity, finalInParam);
                            }
                        })
                        .show(mFragmentActivity.getSupportFragmentManager().beginTransaction(), "vBarDateFormatDialog");
            }
        });

        vh.vBarTimeFormat.setOnBarLoadRefreshClickListener(new OptionBarView.BarLoadRefreshClickListener() {
            @Override
            public void onBarLoadRefreshClick() {
                vh.vBarTimeFormat.showLoading();
                vmDevAdvanceSetting.requestTimeFormatAsync(true);
            }
        });

        vh.vBarTimeFormat.setBarArrowJumpListener(new OptionBarView.BarArrowJumpListener() {
            @Override
            public void onBarArrowJumpClick() {
                PwModTimeFormat inParam = vmDevAdvanceSetting.liveDataTimeFormat.getValue();
                if (inParam == null) {
                    return;
                }

                // Same clone-and-send approach; option 0 is 12-hour and option 1 is 24-hour, so
                // the preselected index comes from isTwelveHour.
                PwModTimeFormat finalInParam = inParam.clone();
                BottomSelectionDialog.newInstance()
                        .setFirstText(mFragmentActivity.getString(R.string.time_format_12_hour))
                        .setSecondText(mFragmentActivity.getString(R.string.time_format_24_hour))
                        .setSelectedIndex(finalInParam.isTwelveHour() ? 0 : 1)
                        .setFirstClickListener(new ThrottleClickListener() {
                            @Override
                            public void onThrottleClick(View v) {
                                finalInParam.setTwelveHour(true);
                                vmDevAdvanceSetting.setTimeFormatAsync(mFragmentActivity, finalInParam);
                            }
                        }).setSecondClickListener(new ThrottleClickListener() {
                            @Override
                            public void onThrottleClick(View v) {
                                finalInParam.setTwelveHour(false);
                                vmDevAdvanceSetting.setTimeFormatAsync(mFragmentActivity, finalInParam);
                            }
                        }).show(mFragmentActivity.getSupportFragmentManager().beginTransaction(), "vBarTimeFormatDialog");
            }
        });

        // The manual refresh passes true to requestTimezoneAsync, while the paths after a dialog
        // or sync pass false.
        vh.vBarCameraTmeZone.setOnBarLoadRefreshClickListener(new OptionBarView.BarLoadRefreshClickListener() {
            @Override
            public void onBarLoadRefreshClick() {
                vh.vBarCameraTmeZone.showLoading();
                vmDevAdvanceSetting.requestTimezoneAsync(true);
            }
        });

        vh.vBarCameraTmeZone.setBarArrowJumpListener(new OptionBarView.BarArrowJumpListener() {
            @Override
            public void onBarArrowJumpClick() {
                // Passes the device id and the current zone, which is null if it has not loaded
                // yet. The callback posts the loading state through runOnUiThread rather than
                // touching the bar directly, then starts the refetch from the calling thread.
                TimezoneSelectDialog.newInstance(vmDevAdvanceSetting.deviceId, vmDevAdvanceSetting.liveDataTimeZone.getValue(), new ICallbackP1<Boolean>() {
                    @Override
                    public void onCallback(Boolean isNeedRefresh) {
                        Logger.log(TAG + " DialogTimezoneSelect - onCallback: " +isNeedRefresh);
                        if (isNeedRefresh) {
                            mFragmentActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    vh.vBarCameraTmeZone.showLoading();
                                }
                            });
                            vmDevAdvanceSetting.requestTimezoneAsync(false);
                        }
                    }
                }).postShow(mFragmentActivity);
            }
        });

        vh.vBarSyncTimeZone.setBarArrowJumpListener(new OptionBarView.BarArrowJumpListener() {
            @Override
            public void onBarArrowJumpClick() {
                // Sync has no confirmation step. On success, the zone bar shows loading and the
                // zone is fetched again so the new value reaches the zone observer.
                vmDevAdvanceSetting.setSyncTimeZoneAsync(mFragmentActivity, new ICallbackP1<Boolean>() {
                    @Override
                    public void onCallback(Boolean isSuc) {
                        Logger.log(TAG + " setSyncTimeZoneAsync - onCallback: " +isSuc);
                        if (isSuc) {
                            mFragmentActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    vh.vBarCameraTmeZone.showLoading();
                                }
                            });
                            vmDevAdvanceSetting.requestTimezoneAsync(false);
                        }
                    }
                });
            }
        });
    }

    // twelveHour 0 selects the 24-hour clock; format 1 is month-day-year, 2 is day-month-year, otherwise year-month-day
    SimpleDateFormat getSimpleDateFormat(int twelveHour, int format) {
        SimpleDateFormat sdf;
        // 24-hour patterns use the default locale. The 12-hour ones use English so the marker is
        // always the AM/PM text that the observer lowercases.
        if (twelveHour == 0) {
            if (format == 1) {
                sdf = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss", Locale.getDefault());
            } else if (format == 2) {
                sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.getDefault());
            } else {
                sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            }
        } else {
            if (format == 1) {
                sdf = new SimpleDateFormat("MM-dd-yyyy hh:mm:ss a", Locale.ENGLISH);
            } else if (format == 2) {
                sdf = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss a", Locale.ENGLISH);
            } else {
                sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss a", Locale.ENGLISH);
            }
        }
        return sdf;
    }

    @Override
    public void onInitView() {
        super.onInitView();

        // With no device, the visibility setup is skipped and the bars keep their layout defaults.
        if (vmDevAdvanceSetting.device == null) {
            return;
        }

        // The three format bars appear only for devices that support time format; both time-zone
        // bars are always shown.
        vh.vBarCurrTime.setBarVisible(vmDevAdvanceSetting.isSupportTimeFormat);
        vh.vBarDateFormat.setBarVisible(vmDevAdvanceSetting.isSupportTimeFormat);
        vh.vBarTimeFormat.setBarVisible(vmDevAdvanceSetting.isSupportTimeFormat);

        vh.vBarCameraTmeZone.setBarVisible(true);
        vh.vBarSyncTimeZone.setBarVisible(true);
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();

        // The format is fetched only when supported, so unsupported devices never request it; the
        // time zone is always fetched. Both results arrive through the observers from
        // initDataEvent.
        if (vmDevAdvanceSetting.isSupportTimeFormat) {
            vmDevAdvanceSetting.requestTimeFormatAsync(false);
        }
        vmDevAdvanceSetting.requestTimezoneAsync(false);
    }
}
