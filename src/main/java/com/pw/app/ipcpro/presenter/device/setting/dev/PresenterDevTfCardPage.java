/*
 * Drives a device's TF card settings page: it reads the activity-shared VmDevTfCard, observes its
 * LiveData fields and turns each value into the look of one option bar, and turns bar clicks into
 * the view model's async requests and writes. Control runs in a loop: onAfterInit asks for the TF
 * state, the state observer shows the bars the device supports, and it requests any of their data
 * that is still null. The results then come back through the other observers. initData must run
 * before the other callbacks, because all of them dereference vmDevTfCard.
 */
package com.pw.app.ipcpro.presenter.device.setting.dev;

import app.click.ThrottleClickListener;

import resources.ResourceHelper;

import visibility.VisibilityHelper;

import navigation.ActivityNavigator;

import android.view.View;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.commonui.base.PresenterFragmentBase;
import com.pw.app.ipcpro.component.device.setting.dev.FragmentDevRecordDefinitionPage;
import com.pw.app.ipcpro.component.device.setting.dev.FragmentDevRecordPlanPage;
import com.pw.app.ipcpro.component.device.setting.dev.FragmentDevVideoDurationPage;
import com.pw.app.ipcpro.component.main.appsetting.ActivityAppSettingHelp;
import com.pw.app.ipcpro.component.main.appsetting.ActivityAppSettingMall;
import com.pw.app.ipcpro.component.main.appsetting.ActivityAppSettingMallFeedBack;
import com.pw.app.ipcpro.dialog.base.DialogTimedTip;
import com.pw.app.ipcpro.dialog.base.BottomSelectionDialog;
import com.pw.app.ipcpro.dialog.base.ConfirmCancelDialog;
import com.pw.app.ipcpro.helper.ResHelper;
import com.pw.app.ipcpro.helper.UploadServerHelper;
import com.pw.app.ipcpro.saveloader.sp.BizSpConfig;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhDevTfCardPage;
import com.pw.app.ipcpro.viewmodel.device.setting.dev.VmDevTfCard;
import com.pw.app.ipcpro.widget.bar.OptionBarView;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.model.PwModRecordParam;
import com.pw.sdk.core.model.PwModStorageLocation;
import com.pw.sdk.core.model.PwModTfRecord;
import com.pw.sdk.core.model.PwModTfState;

import java.util.Locale;

import logging.Logger;

public class PresenterDevTfCardPage extends PresenterFragmentBase {

    private static final String TAG = "PresenterDevTfCardPage";

    /**
     * Copied once from the view model in initData; only the format call reads it.
     */
    int deviceId;
    VhDevTfCardPage vh;
    VmDevTfCard vmDevTfCard;

    /**
     * Asks for confirmation before formatting, because formatting is started only from the confirm
     * button. On success the page shows a toast and closes its activity. On failure only the
     * waiting tip is closed and the page stays as it was.
     */
    void dialogToFormatTfCard() {
        ConfirmCancelDialog.getInstance().setContentText(mFragmentActivity.getString(R.string.tf_format_confirm_tip))
                .setConfirmText(mFragmentActivity.getString(R.string.tf_format)).isContextCenter(true).isShowPrompt(false)
                .setOnConfirmEvent(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogTimedTip.getInstance().postShow(mFragmentActivity);
                        // Hands the synchronous formatTfCard call to ThreadExeUtil instead of
                        // running it inside the click handler.
                        ThreadExeUtil.execGlobal("", new Runnable() {
                            @Override
                            public void run() {
                                boolean ok = PwSdk.PwModuleDevice.formatTfCard(deviceId);
                                if (ok) {
                                    // The success upload happens before the tip closes, so the tip
                                    // stays up until that call returns.
                                    UploadServerHelper.getInstance().uploadTfFormatISuccessInfo(vmDevTfCard.device);
                                }
                                DialogTimedTip.getInstance().postClose();

                                if (ok) {
                                    ToastUtils.showToastByResId(mFragmentActivity, R.string.tf_format_success);
                                    mFragmentActivity.finish();
                                }
                            }
                        });
                    }
                }).postShow(mFragmentActivity);
    }

    /**
     * Receives a clone of the current TF record (see the store mode jump handler), so setting the
     * type here changes only the copy. The LiveData value changes only through setTfRecordAsync.
     * Type 0 is the first option and 1 is the second, the same mapping the TF record observer uses
     * to build the bar text.
     */
    void dialogToSetRecordStoreModeDialog(final PwModTfRecord param) {
        BottomSelectionDialog dialog = BottomSelectionDialog.newInstance();
        dialog.setFirstText(ResourceHelper.getString(mFragmentActivity, R.string.record_store_mode_option_first));
        dialog.setSecondText(ResourceHelper.getString(mFragmentActivity, R.string.record_store_mode_option_second));
        dialog.setFirstClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View view) {
                // Dismisses the dialog first, so it closes whatever the async write does.
                dialog.dismiss();
                param.setType(0);
                vmDevTfCard.setTfRecordAsync(mFragmentActivity, param);
            }
        });
        dialog.setSecondClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View view) {
                dialog.dismiss();
                param.setType(1);
                vmDevTfCard.setTfRecordAsync(mFragmentActivity, param);
            }
        });
        FragmentTransaction transaction = mFragmentActivity.getSupportFragmentManager().beginTransaction();
        transaction.setTransition(4099);
        dialog.show(transaction, "dialogToSetRecordStoreModeDialog");
    }

    @Override
    public void initData(Fragment fragment) {
        // Scoped to the hosting activity rather than this fragment, so any fragment of that
        // activity that asks the same way gets this same instance.
        vmDevTfCard = new ViewModelProvider(mFragmentActivity).get(VmDevTfCard.class);
        deviceId = vmDevTfCard.deviceId;
    }

    @Override
    public void initDataEvent(LifecycleOwner lifecycleOwner) {
        super.initDataEvent(lifecycleOwner);
        // Each state change updates both the state area and the visibility of the dependent bars.
        // The second call can also start the requests for the bars' data.
        vmDevTfCard.liveDataTfState.observe(lifecycleOwner, new Observer<PwModTfState>() {
            @Override
            public void onChanged(PwModTfState pwModTfState) {
                Logger.debug("PresenterDevTfCardPage [DeviceTfState]liveDataTfState.observe - value: " + pwModTfState);
                updateTfStateUi(pwModTfState);
                updateOtherBarDependTfStateUi(pwModTfState);
            }
        });
        // A null value means not loaded yet, so the bar shows loading. For example, a value of 30
        // is shown as "30" followed by the video duration unit string.
        vmDevTfCard.liveDataVideoDuration.observe(lifecycleOwner, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                Logger.debug("PresenterDevTfCardPage [DeviceTfState]liveDataRecordDuration.observe - value: " + integer);
                if (integer == null) {
                    vh.vBarVideoDuration.setBarLoadingStyle();
                } else {
                    vh.vBarVideoDuration.showBarFirstLineRightRightIcon();
                    vh.vBarVideoDuration.setBarFirstLineRightLeftTextString(integer + ResourceHelper.getString(mFragmentActivity, R.string.video_duration_unit));
                }
            }
        });
        vmDevTfCard.liveDataStorageLocation.observe(lifecycleOwner, new Observer<PwModStorageLocation>() {
            @Override
            public void onChanged(PwModStorageLocation data) {
                Logger.debug("PresenterDevTfCardPage [DeviceTfState]liveDataStorageLocation.observe - data: " + data);
                if (data == null) {
                    vh.vBarStoreToTfCard.setBarLoadingStyle();
                } else {
                    // The switch is checked for every location value except 1. For example, 0
                    // shows checked and 1 shows unchecked. The switch handler writes the checked
                    // flag back through setTfStorageLocationAsync.
                    vh.vBarStoreToTfCard.setBarSwitchStyleChecked(data.getStorageLocation() != 1);
                }
            }
        });
        // The record plan bar and the store mode bar share this one LiveData, so a null value puts
        // both bars into loading.
        vmDevTfCard.liveDataTfRecord.observe(lifecycleOwner, new Observer<PwModTfRecord>() {
            @Override
            public void onChanged(PwModTfRecord data) {
                Logger.debug("PresenterDevTfCardPage [DeviceTfState]liveDataTfRecord.observe - data: " + data);
                if (data == null) {
                    vh.vBarRecordPlan.setBarLoadingStyle();
                    vh.vBarRecordStoreMode.setBarLoadingStyle();
                } else {
                    // Zero-pads the start and end of the plan. For example, hourStart 8, minStart
                    // 5, hourEnd 18 and minEnd 0 give "08:05 - 18:00".
                    String planText = String.format(Locale.getDefault(), "%02d:%02d - %02d:%02d",
                            data.getHourStart(), data.getMinStart(), data.getHourEnd(), data.getMinEnd());
                    vh.vBarRecordPlan.showBarFirstLineRightRightIcon();
                    vh.vBarRecordPlan.setBarFirstLineRightLeftTextString(planText);


                    // Types other than 0 and 1 leave the store mode text empty, while the bar
                    // still shows its right icon.
                    int type = data.getType();
                    String storeModeText = "";
                    if (type == 0) {
                        storeModeText = mFragmentActivity.getString(R.string.record_store_mode_option_first);
                    } else if (type == 1) {
                        storeModeText = mFragmentActivity.getString(R.string.record_store_mode_option_second);
                    }
                    vh.vBarRecordStoreMode.showBarFirstLineRightRightIcon();
                    vh.vBarRecordStoreMode.setBarFirstLineRightLeftTextString(storeModeText);
                }
            }
        });

        // A clarity of 1 maps to record_clarity_one; every other value maps to
        // record_clarity_default.
        vmDevTfCard.liveDataRecordParam.observe(lifecycleOwner, new Observer<PwModRecordParam>() {
            @Override
            public void onChanged(PwModRecordParam data) {
                Logger.debug("PresenterDevTfCardPage [DeviceTfState]liveDataRecordParam.observe - data: " + data);
                if (data == null) {
                    vh.vBarRecordDefinition.setBarLoadingStyle();
                } else {
                    vh.vBarRecordDefinition.showBarFirstLineRightRightIcon();
                    vh.vBarRecordDefinition.setBarFirstLineRightLeftTextRes(data.getClarity() == 1 ? R.string.record_clarity_one : R.string.record_clarity_default);
                }
            }
        });
    }

    /**
     * Each refresh handler first switches its bar to a waiting style and then asks the view model
     * again with the flag true. The new value arrives through the matching observer in
     * initDataEvent, not through the callback, which is passed as null.
     */
    @Override
    public void initViewEvent() {
        super.initViewEvent();
        vh.vBarTfStateLoad.setOnBarLoadRefreshClickListener(new OptionBarView.BarLoadRefreshClickListener() {
            @Override
            public void onBarLoadRefreshClick() {
                // This refresh uses the loading style, while the other bars use the progress
                // style.
                vh.vBarTfStateLoad.setBarLoadingStyle();
                vmDevTfCard.requestTfStateAsync(true, null);
            }
        });

        vh.vBarVideoDuration.setOnBarLoadRefreshClickListener(new OptionBarView.BarLoadRefreshClickListener() {
            @Override
            public void onBarLoadRefreshClick() {
                vh.vBarVideoDuration.setBarProgressStyle();
                vmDevTfCard.requestTfVideoDurationAsync(true, null);
            }
        });
        vh.vBarVideoDuration.setOnBarArrowJumpClickListener(new OptionBarView.BarArrowJumpListener() {
            @Override
            public void onBarArrowJumpClick() {
                // Unlike the plan and definition jumps, this one does not check whether its
                // LiveData has a value before opening the page.
                addFragment(R.id.fragment_container, FragmentDevVideoDurationPage.newInstance());
            }
        });

        vh.vBarStoreToTfCard.setOnBarLoadRefreshClickListener(new OptionBarView.BarLoadRefreshClickListener() {
            @Override
            public void onBarLoadRefreshClick() {
                vh.vBarStoreToTfCard.setBarProgressStyle();
                vmDevTfCard.requestTfStorageLocationAsync(true, null);
            }
        });
        vh.vBarStoreToTfCard.setOnBarSwitchBoxClickListener(new OptionBarView.BarSwitchBoxClickListener() {
            @Override
            public void onBarSwitchBoxClick(boolean checked) {
                vmDevTfCard.setTfStorageLocationAsync(mFragmentActivity, checked);
            }
        });

        vh.vBarRecordPlan.setOnBarLoadRefreshClickListener(new OptionBarView.BarLoadRefreshClickListener() {
            @Override
            public void onBarLoadRefreshClick() {
                vh.vBarRecordPlan.setBarProgressStyle();
                vmDevTfCard.requestTfRecordAsync(true, null);
            }
        });
        vh.vBarRecordPlan.setOnBarArrowJumpClickListener(new OptionBarView.BarArrowJumpListener() {
            @Override
            public void onBarArrowJumpClick() {
                // The jump is ignored until the TF record has loaded, so the plan page is never
                // opened without data.
                PwModTfRecord tfRecord = vmDevTfCard.liveDataTfRecord.getValue();
                if (tfRecord == null) {
                    return;
                }
                addFragment(R.id.fragment_container, FragmentDevRecordPlanPage.newInstance());
            }
        });

        vh.vBarRecordStoreMode.setOnBarLoadRefreshClickListener(new OptionBarView.BarLoadRefreshClickListener() {
            @Override
            public void onBarLoadRefreshClick() {
                vh.vBarRecordStoreMode.setBarProgressStyle();
                // Reloads the same TF record as the plan bar's refresh, so both bars change when
                // it returns.
                vmDevTfCard.requestTfRecordAsync(true, null);
            }
        });
        vh.vBarRecordStoreMode.setOnBarArrowJumpClickListener(new OptionBarView.BarArrowJumpListener() {
            @Override
            public void onBarArrowJumpClick() {
                PwModTfRecord tfRecord = vmDevTfCard.liveDataTfRecord.getValue();
                if (tfRecord == null) {
                    return;
                }
                // Passes a clone, so choices made in the dialog do not change the cached LiveData
                // value before the write is sent.
                dialogToSetRecordStoreModeDialog(tfRecord.clone());
            }
        });

        vh.vBarRecordDefinition.setOnBarLoadRefreshClickListener(new OptionBarView.BarLoadRefreshClickListener() {
            @Override
            public void onBarLoadRefreshClick() {
                vh.vBarRecordDefinition.setBarProgressStyle();
                vmDevTfCard.requestTfRecordParamAsync(true, null);
            }
        });
        vh.vBarRecordDefinition.setOnBarArrowJumpClickListener(new OptionBarView.BarArrowJumpListener() {
            @Override
            public void onBarArrowJumpClick() {
                // The definition page opens only after the record parameters have loaded.
                PwModRecordParam recordParam = vmDevTfCard.liveDataRecordParam.getValue();
                if (recordParam == null) {
                    return;
                }
                addFragment(R.id.fragment_container, FragmentDevRecordDefinitionPage.newInstance());
            }
        });

        vh.vTfCardFormat.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View view) {
                dialogToFormatTfCard();
            }
        });

        vh.vTfNoCardGuideHelpDoc.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View view) {
                ActivityNavigator.startActivity(mFragmentActivity, ActivityAppSettingHelp.class);
            }
        });

        vh.vTfNoCardGuideContactUs.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View view) {
                ActivityNavigator.startActivity(mFragmentActivity, ActivityAppSettingMallFeedBack.class);
            }
        });

        // Besides opening the mall page, stores false for the subscription request-again setting
        // of this user.
        vh.vCloudStoreGuideLayout.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View view) {
                ActivityNavigator.startActivity(mFragmentActivity, ActivityAppSettingMall.class);
                BizSpConfig.setSubsRequestAgain(mFragmentActivity, vmDevTfCard.userId, false);
            }
        });
    }

    /**
     * Without a device nothing is requested and the page keeps the state set by onInitView.
     * Otherwise the TF state request starts the load chain through liveDataTfState.
     */
    @Override
    public void onAfterInit() {
        super.onAfterInit();
        if (vmDevTfCard.device == null) {
            return;
        }
        vmDevTfCard.requestTfStateAsync(false, null);
    }

    /**
     * Shows only the state bar at first. The dependent bars stay hidden until a state with
     * isTfStateOk arrives. The format button is also hidden until updateTfStateUi sees a normal
     * or, with full state support, an error state.
     */
    @Override
    public void onInitView() {
        super.onInitView();
        if (vmDevTfCard.device == null) {
            return;
        }
        vh.vBarTfStateLoad.setBarVisible(true);
        vh.vBarVideoDuration.setBarVisible(false);
        vh.vBarStoreToTfCard.setBarVisible(false);
        vh.vBarRecordPlan.setBarVisible(false);
        vh.vBarRecordStoreMode.setBarVisible(false);
        vh.vBarRecordDefinition.setBarVisible(false);
        // Shown when the device has no 4G support, or has 4G and isOption22. For example, a 4G
        // device without option22 hides the guide.
        vh.vCloudStoreGuideLayout.setVisibility(
                VisibilityHelper.toVisibility(!vmDevTfCard.device.isSupport4g()
                        || vmDevTfCard.device.isSupport4g() && vmDevTfCard.device.isOption22()));

        vh.vTfCardFormat.setVisibility(View.GONE);
    }

    /**
     * A null state and a state that is not ok both hide every dependent bar. An ok state shows
     * each bar according to the device's capabilities. It then requests data only for bars that
     * are now visible and whose LiveData is still null, so data that has already loaded is not
     * fetched again.
     */
    void updateOtherBarDependTfStateUi(PwModTfState pwModTfState) {
        if (pwModTfState == null) {
            vh.vBarVideoDuration.setBarVisible(false);
            vh.vBarStoreToTfCard.setBarVisible(false);
            vh.vBarRecordPlan.setBarVisible(false);
            vh.vBarRecordStoreMode.setBarVisible(false);
            vh.vBarRecordDefinition.setBarVisible(false);
        } else if (pwModTfState.isTfStateOk()) {
            vh.vBarVideoDuration.setBarVisible(vmDevTfCard.isSupportTfVideoDuration && !vmDevTfCard.isSupportPowerSavingMode);
            // A low-power device hides the storage, plan, store mode and definition bars. The
            // definition bar also needs isTfSupportDefinition.
            vh.vBarStoreToTfCard.setBarVisible(!vmDevTfCard.device.isLowPower());
            vh.vBarRecordPlan.setBarVisible(!vmDevTfCard.device.isLowPower());
            vh.vBarRecordStoreMode.setBarVisible(!vmDevTfCard.device.isLowPower());
            vh.vBarRecordDefinition.setBarVisible(!vmDevTfCard.device.isLowPower() && vmDevTfCard.isTfSupportDefinition);

            if (vh.vBarVideoDuration.isBarVisible() && vmDevTfCard.liveDataVideoDuration.getValue() == null) {
                vmDevTfCard.requestTfVideoDurationAsync(true, null);
            }

            if (vh.vBarStoreToTfCard.isBarVisible() && vmDevTfCard.liveDataStorageLocation.getValue() == null) {
                vmDevTfCard.requestTfStorageLocationAsync(true, null);
            }

            // Only the plan bar is checked before the TF record is requested. This is enough
            // because the store mode bar uses the same visibility rule (not low power) and reads
            // the same record.
            if (vh.vBarRecordPlan.isBarVisible() && vmDevTfCard.liveDataTfRecord.getValue() == null) {
                vmDevTfCard.requestTfRecordAsync(true, null);
            }

            if (vh.vBarRecordDefinition.isBarVisible() && vmDevTfCard.liveDataRecordParam.getValue() == null) {
                vmDevTfCard.requestTfRecordParamAsync(true, null);
            }
        } else {
            vh.vBarVideoDuration.setBarVisible(false);
            vh.vBarStoreToTfCard.setBarVisible(false);
            vh.vBarRecordPlan.setBarVisible(false);
            vh.vBarRecordStoreMode.setBarVisible(false);
            vh.vBarRecordDefinition.setBarVisible(false);
        }
    }

    /**
     * A null state shows loading and hides the state area, the no-card guide and the format
     * button. Otherwise the code from getTfState picks one of three displays: 0 is normal, -1 is
     * no card, and any other value is an error.
     */
    void updateTfStateUi(PwModTfState tfState) {
        if (tfState == null) {
            vh.vBarTfStateLoad.setBarLoadingStyle();

            vh.vTfStateLayout.setVisibility(View.GONE);
            vh.vTfNoCardGuideLayout.setVisibility(View.GONE);
            vh.vTfCardFormat.setVisibility(View.GONE);
        } else {
            vh.vBarTfStateLoad.setBarDefaultStyle();

            vh.vTfStateLayout.setVisibility(View.VISIBLE);
            // The code depends on isSupportTfFullState. The same flag is passed to ResHelper
            // later, so the error tip is built from the same interpretation of the code.
            int faultTfState = tfState.getTfState(vmDevTfCard.isSupportTfFullState);
            Logger.debug("PresenterDevTfCardPage[DeviceTfState]updateTfStateUi - isSupportTfFullState: "
                    + vmDevTfCard.isSupportTfFullState + ", tfState: " + faultTfState);
            if (faultTfState == 0) {
                vh.vTfStateText.setText(R.string.tf_state_normal);
                vh.vTfStateText.setTextColor(ResourceHelper.getColor(mFragmentActivity, R.color.tf_state_normal));
                vh.vTfStateTipText.setVisibility(View.GONE);
                vh.vTfStateIcon.setImageResource(R.drawable.ic_tf_card);

                vh.vTfNoCardGuideLayout.setVisibility(View.GONE);
                // Formatting is offered when the card is normal, and hidden when there is no card.
                vh.vTfCardFormat.setVisibility(View.VISIBLE);
            } else if (faultTfState == -1) {
                vh.vTfStateText.setText(R.string.tf_state_no_card);
                vh.vTfStateText.setTextColor(ResourceHelper.getColor(mFragmentActivity, R.color.tf_state_normal));
                vh.vTfStateTipText.setVisibility(View.GONE);
                vh.vTfStateIcon.setImageResource(R.drawable.ic_tf_no_card);

                vh.vTfNoCardGuideLayout.setVisibility(View.VISIBLE);
                vh.vTfCardFormat.setVisibility(View.GONE);
            } else {
                vh.vTfStateText.setText(R.string.tf_state_error);
                vh.vTfStateText.setTextColor(ResourceHelper.getColor(mFragmentActivity, R.color.tf_state_error));

                vh.vTfStateTipText.setVisibility(View.VISIBLE);
                vh.vTfStateTipText.setText(ResHelper.getTfErrorStateTipString(mFragmentActivity, vmDevTfCard.isSupportTfFullState, faultTfState));
                vh.vTfStateTipText.setTextColor(ResourceHelper.getColor(mFragmentActivity, R.color.tf_state_tip));
                vh.vTfStateIcon.setImageResource(R.drawable.ic_tf_card);

                vh.vTfNoCardGuideLayout.setVisibility(View.GONE);
                // In the error case, the format button appears only when the device reports its
                // full TF state.
                vh.vTfCardFormat.setVisibility(vmDevTfCard.isSupportTfFullState ? View.VISIBLE : View.GONE);
            }
        }
    }

    public void onDestroy() {

    }
}
