/*
 * Drives a device work-mode settings page that runs either inside a multi-step binding flow
 * (startFrom 0) or on its own (any other value). initData reads the device id and startFrom from
 * the fragment arguments, resolves the device and hands it to the view model. onInitView builds
 * the list, and initViewEvent wires clicks that ask the view model to change the mode.
 * initDataEvent observes the results to close the wait tip, toast and redraw; in the binding flow
 * it also caches a copy of the selected row in the shared binding view model, which onAfterInit
 * reuses before falling back to querying the device. Every later callback branches on startFrom,
 * so initData must run first.
 */
package com.pw.app.ipcpro.presenter.device.setting.workMode;

import app.click.ThrottleClickListener;

import resources.ResourceHelper;

import android.annotation.SuppressLint;
import android.os.BaseBundle;
import android.view.View;
import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.commonui.base.LifecycleEventObserverBase;
import com.pw.app.ipcpro.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.component.device.setting.workMode.AdapterWorkModeSetting;
import com.pw.app.ipcpro.dialog.base.DialogTimedTip;
import com.pw.app.ipcpro.model.bus.BusDevSettingEvent;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDevices;
import com.pw.app.ipcpro.model.device.ModelWorkModeSetting;
import com.pw.app.ipcpro.presenter.binded.PresenterBindedTips;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhWorkModeSetting;
import com.pw.app.ipcpro.viewmodel.binded.VmBindedTips;
import com.pw.app.ipcpro.viewmodel.device.setting.workMode.VmWorkModeSetting;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.android.util.CollectUtil;
import com.pw.sdk.core.jni.PwAutoUpdateInfo;
import com.pw.sdk.core.model.PwDevice;

import logging.Logger;

import app.dialog.DialogBottomSheetList;
import app.dialog.ListItem;

import observer.ChangeObserver;

import bus.AppEventBus;

import dimen.DisplayUtil;

import com.pw.app.ipcpro.widget.LineItemDecoration;

public class PresenterWorkModeSetting extends PresenterAndroidBase {
    private final static String TAG = "PresenterWorkModeSetting";

    /**
     * Created only when startFrom is 0 and scoped to the activity, so the binding-flow pages share
     * it; on the standalone page it stays null.
     */
    VmBindedTips vmBind;
    VhWorkModeSetting vh;

    VmWorkModeSetting vm;

    /**
     * The duration picker that is currently open, or null; each new picker closes the previous one
     * first, so at most one is kept.
     */
    DialogBottomSheetList dialogSheetList;

    /**
     * Created in onInitView, and initViewEvent sets listeners on it, so onInitView must run before
     * initViewEvent.
     */
    AdapterWorkModeSetting adapterWorkModeSetting;

    /**
     * 0 selects binding-flow behaviour and any other value the standalone page; it also stays 0
     * when the fragment has no arguments.
     */
    int startFrom;


    /**
     * Called before a new picker opens and when the activity is destroyed, so no picker is left
     * showing after the page goes.
     */
    public void closeSheetDialog() {
        if (dialogSheetList != null) {
            dialogSheetList.dismiss();
            dialogSheetList = null;
        }
    }

    @Override
    public void initData(Fragment fragment) {
        super.initData(fragment);
        BaseBundle bundle = fragment.getArguments();
        if (null == bundle) {
            return;
        }

        int deviceId = bundle.getInt("key_device_id", 0);
        startFrom = bundle.getInt("key_start_from", 0);
        if (startFrom == 0) {
            vmBind = new ViewModelProvider(mFragmentActivity).get(VmBindedTips.class);
        }
        Logger.log(TAG + " initData deviceId: " + deviceId + " startFrom: " + startFrom);

        // Tries the in-memory device repository first, then DeviceManager's data source; if both
        // miss, the page toasts and finishes the activity without initialising the view model.
        PwDevice device = DataRepoDevices.getInstance().getDevice(deviceId);
        if (device == null) {
            device = DeviceManager.getDataSource().getDevice(deviceId);
        }
        if (device == null) {
            Logger.log(TAG + " initData device is null, activity finished.");
            ToastUtils.showToastByResId(mFragmentActivity, R.string.device_not_found);
            mFragmentActivity.finish();
            return;
        }

        vm.initData(deviceId, device);
    }

    @Override
    public void initViewEvent() {
        // In the binding flow, back posts page value 1 to the shared view model instead of
        // closing; on the standalone page it finishes the activity.
        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                if (startFrom == 0) {
                    vmBind.getPageLiveData().setValue(1);
                } else {
                    mFragmentActivity.finish();
                }
            }
        });

        // The auto-update switch and next button are wired only in the binding flow, because both
        // depend on vmBind.
        if (startFrom == 0) {
            vh.vSwitchAutoUpdate.setOnCheckedChangeListenerNoWatch(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    Logger.log(TAG + " vAutoUpdateSwitch onCheckedChanged isChecked: " + isChecked);
                    // Shows the wait tip before asking vmBind to apply the switch. The result
                    // returns through liveDataSetSwitchAutoUpdate, whose observer in initDataEvent
                    // closes the tip.
                    DialogTimedTip.getInstance().postShow(mFragmentActivity);
                    vmBind.setSwitchAutoUpdate(isChecked);
                }
            });

            vh.vNextButton.setOnClickListener(new ThrottleClickListener() {
                @Override
                public void onThrottleClick(View v) {
                    // Posts page 0 when isUserSubscribeCloudPlan is true, and page 7 otherwise.
                    if (CollectUtil.isTrue(vmBind.isUserSubscribeCloudPlan())) {
                        vmBind.getPageLiveData().setValue(0);
                    } else {
                        vmBind.getPageLiveData().setValue(7);
                    }
                }
            });
        }

        // Tapping an unselected row requests the mode with change kind 0. Mode type 4 sends the
        // row's current sleep and record durations; every other type sends 0 for both. The
        // liveDataSetWorkMode observer closes the wait tip.
        adapterWorkModeSetting.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ModelWorkModeSetting clickItem = adapterWorkModeSetting.getData().get(position);
                Logger.log(TAG + " adapterWorkModeSetting onItemClick-clickItem: " + clickItem);

                // 如果当前选中项，无需再次设置
                if (clickItem.isSelect) {
                    return;
                }

                DialogTimedTip.getInstance().postShow(mFragmentActivity);
                if (clickItem.modeType == 4) {
                    vm.setDevWorkMode(mFragmentActivity, clickItem, 0,
                            clickItem.sleepDuration, clickItem.recordDuration);
                } else {
                    vm.setDevWorkMode(mFragmentActivity, clickItem, 0, 0, 0);
                }
            }
        });

        // Handles child clicks on a row's sleep or record duration by opening a bottom-sheet
        // picker filled from the view model's lists. The position i is captured so the callback
        // reads the same row. Any other child view id is ignored.
        adapterWorkModeSetting.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                if (null == view) {
                    return;
                }

                final int viewId = view.getId();
                if (viewId == R.id.sleep_duration) {
                    closeSheetDialog();
                    dialogSheetList = new DialogBottomSheetList(mFragmentActivity)
                            .setHideTitle(true)
                            .setItems(vm.getSleepDurationList())
                            .setItemClickCallback(new DialogBottomSheetList.OnItemClickCallback() {
                                @Override
                                public void onItemClickListener(int index, ListItem item) {
                                    // The row is looked up when an option is picked, not when the
                                    // sheet opened, so its flags reflect any redraw in between.
                                    ModelWorkModeSetting clickItem = adapterWorkModeSetting.getData().get(i);

                                    // 如果当前选中项，无需再次设置
                                    if (clickItem.modeType != 4 || !clickItem.isSelect || item.checked) {
                                        return;
                                    }

                                    DialogTimedTip.getInstance().postShow(mFragmentActivity);
                                    vm.setDevWorkMode(mFragmentActivity, clickItem, 1, item.type, clickItem.recordDuration);
                                }
                            })
                            .create();
                    dialogSheetList.show();
                } else if (viewId == R.id.record_duration) {
                    closeSheetDialog();
                    dialogSheetList = new DialogBottomSheetList(mFragmentActivity)
                            .setHideTitle(true)
                            .setItems(vm.getRecordDurationList())
                            .setItemClickCallback(new DialogBottomSheetList.OnItemClickCallback() {
                                @Override
                                public void onItemClickListener(int index, ListItem item) {
                                    ModelWorkModeSetting clickItem = adapterWorkModeSetting.getData().get(i);

                                    // 如果当前选中项，无需再次设置
                                    if (clickItem.modeType != 4 || !clickItem.isSelect || item.checked) {
                                        return;
                                    }

                                    DialogTimedTip.getInstance().postShow(mFragmentActivity);
                                    vm.setDevWorkMode(mFragmentActivity, clickItem, 2, clickItem.sleepDuration, item.type);
                                }
                            })
                            .create();
                    dialogSheetList.show();
                }
            }
        });

    }

    @Override
    public void initDataEvent(LifecycleOwner lifecycleOwner) {

        // These observers read vmBind, so they are registered only in the binding flow.
        if (startFrom == 0) {
            // A firmware version change and new auto-update info both re-run updateAutoUpdateUi.
            vmBind.liveDataFwVersion.observe(lifecycleOwner, new Observer<String>() {
                @Override
                public void onChanged(String s) {
                    Logger.log(TAG + " liveDataFwVersion.observe: " + s);

                    updateAutoUpdateUi();
                }
            });

            vmBind.liveDataAutoUpdate.observe(lifecycleOwner, new Observer<PwAutoUpdateInfo>() {
                @Override
                public void onChanged(PwAutoUpdateInfo pwAutoUpdateInfo) {
                    Logger.log(TAG + " liveDataFwVersion.observe pwAutoUpdateInfo: " + pwAutoUpdateInfo);

                    updateAutoUpdateUi();
                }
            });

            vmBind.liveDataSetSwitchAutoUpdate.observe(lifecycleOwner, new ChangeObserver<Boolean>() {
                @Override
                public void onChangeWithCheck(Boolean value) {
                    Logger.log(TAG + " liveDataSetSwitchAutoUpdate.observe value: " + value);

                    vmBind.liveDataSetSwitchAutoUpdate.clear();
                    DialogTimedTip.getInstance().postClose();
                    // On success, the cached auto-update info takes its enable flag (1 or 0) from
                    // the switch's current position and is set back. On failure, the switch is
                    // flipped back through setCheckedNoWatch.
                    if (CollectUtil.isTrue(value)) {
                        ToastUtils.showShortToastByResId(mFragmentActivity, R.string.set_success);
                        PwAutoUpdateInfo pwAutoUpdateInfo = vmBind.liveDataAutoUpdate.getValue();
                        if (pwAutoUpdateInfo != null) {
                            pwAutoUpdateInfo.setEnable(vh.vSwitchAutoUpdate.isChecked() ? 1 : 0);
                            vmBind.liveDataAutoUpdate.set(pwAutoUpdateInfo);
                        }
                    } else {
                        ToastUtils.showShortToastByResId(mFragmentActivity, R.string.set_failed);
                        vh.vSwitchAutoUpdate.setCheckedNoWatch(!vh.vSwitchAutoUpdate.isChecked());
                    }
                }
            });
        }

        // After a successful read, the list is redrawn. In the binding flow, the selected row, or
        // null if there is none, is also cached in vmBind, which lets onAfterInit restore it later
        // without asking the device. A failed read only toasts.
        vm.liveDataGetWorkMode.observe(lifecycleOwner, new ChangeObserver<Boolean>() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onChangeWithCheck(Boolean value) {
                Logger.log(TAG + " liveDataGetWorkMode.observe value: " + value);
                DialogTimedTip.getInstance().postClose();
                if (CollectUtil.isTrue(value)) {
                    adapterWorkModeSetting.notifyDataSetChanged();
                    if (startFrom == 0) {
                        ModelWorkModeSetting work = vm.getSelectedWorkModeItem();
                        if (work != null) {
                            // Copies the four fields into a new object, so later changes to the
                            // list row do not alter the cached value.
                            ModelWorkModeSetting copySelectWorkModeItem = new ModelWorkModeSetting();
                            copySelectWorkModeItem.isSelect = work.isSelect;
                            copySelectWorkModeItem.modeType = work.modeType;
                            copySelectWorkModeItem.sleepDuration = work.sleepDuration;
                            copySelectWorkModeItem.recordDuration = work.recordDuration;
                            vmBind.setCacheModelWorkModeSetting(copySelectWorkModeItem);
                        } else {
                            vmBind.setCacheModelWorkModeSetting(null);
                        }
                    }
                } else {
                    ToastUtils.showShortToastByResId(mFragmentActivity, R.string.get_failed);
                }
            }
        });

        // Handles a write result the same way as a read result, plus a success toast; on failure
        // the list is not redrawn.
        vm.liveDataSetWorkMode.observe(lifecycleOwner, new ChangeObserver<Boolean>() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onChangeWithCheck(Boolean value) {
                Logger.log(TAG + " liveDataGetWorkMode.observe value: " + value);
                DialogTimedTip.getInstance().postClose();
                if (CollectUtil.isTrue(value)) {
                    ToastUtils.showShortToastByResId(mFragmentActivity, R.string.set_success);
                    adapterWorkModeSetting.notifyDataSetChanged();
                    if (startFrom == 0) {
                        ModelWorkModeSetting work = vm.getSelectedWorkModeItem();
                        if (work != null) {
                            ModelWorkModeSetting copySelectWorkModeItem = new ModelWorkModeSetting();
                            copySelectWorkModeItem.isSelect = work.isSelect;
                            copySelectWorkModeItem.modeType = work.modeType;
                            copySelectWorkModeItem.sleepDuration = work.sleepDuration;
                            copySelectWorkModeItem.recordDuration = work.recordDuration;
                            vmBind.setCacheModelWorkModeSetting(copySelectWorkModeItem);
                        } else {
                            vmBind.setCacheModelWorkModeSetting(null);
                        }
                    }
                } else {
                    ToastUtils.showShortToastByResId(mFragmentActivity, R.string.set_failed);
                }
            }
        });

    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onInitView() {
        super.onInitView();

        // The binding flow shows the step, skip, tip, auto-update row and next button. The step
        // reads "3/3" with the last-step label when the user is subscribed, and "3/4" otherwise.
        // The standalone page hides all of them.
        if (startFrom == 0) {
            vh.vTitle.setText(R.string.bind_work_mode_title);
            vh.vStep.setVisibility(View.VISIBLE);
            vh.vSkip.setVisibility(View.VISIBLE);
            vh.vWorkModeTip.setVisibility(View.VISIBLE);
            vh.vLayoutAutoUpdate.setVisibility(View.VISIBLE);
            vh.vNextButton.setVisibility(View.VISIBLE);

            if (CollectUtil.isTrue(vmBind.isUserSubscribeCloudPlan())) {
                vh.vStep.setText(PresenterBindedTips.convertStep(mFragmentActivity, "3/3"));
                vh.vNextButton.setText(R.string.last_step_button);
            } else {
                vh.vStep.setText(PresenterBindedTips.convertStep(mFragmentActivity, "3/4"));
            }

        } else {
            vh.vStep.setVisibility(View.GONE);
            vh.vSkip.setVisibility(View.GONE);
            vh.vWorkModeTip.setVisibility(View.GONE);
            vh.vLayoutAutoUpdate.setVisibility(View.GONE);
            vh.vNextButton.setVisibility(View.GONE);
        }

        LinearLayoutManager layoutList = new LinearLayoutManager(mFragmentActivity,
                LinearLayoutManager.VERTICAL, false);
        vh.vList.setLayoutManager(layoutList);

        // 设置分割线
        vh.vList.addItemDecoration(LineItemDecoration.create(mFragmentActivity,
                ResourceHelper.getColor2(mFragmentActivity, R.color.divider),
                DisplayUtil.dp2px(mFragmentActivity, 12.0F)));

        // The adapter is built on the view model's work-mode list; the read and write observers
        // redraw it with notifyDataSetChanged.
        adapterWorkModeSetting = new AdapterWorkModeSetting(R.layout.item_work_mode_setting, vm.getWorkModeSettingList());
        vh.vList.setAdapter(adapterWorkModeSetting);
        adapterWorkModeSetting.notifyDataSetChanged();

        // Runs after the binding-flow block so it can hide the auto-update row shown there; the
        // null check covers the standalone page.
        if (vmBind != null && vmBind.isJiuHuProduct()) {
            vh.vLayoutAutoUpdate.setVisibility(View.GONE);
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onAfterInit() {
        super.onAfterInit();

        // On activity destroy, closes any picker and the wait tip and cancels view-model work.
        // When the device-setting repository's jump page is 7, it also posts a bus event with 20,
        // that repository's device id, and 7.
        mFragmentActivity.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            @Override
            public void onDestroy() {
                closeSheetDialog();
                DialogTimedTip.getInstance().postClose();
                vm.cancelExec();
                if (DataRepoDeviceSetting.getInstance().getJsJumpDevSettingPage() == 7) {
                    AppEventBus.getDefault().post(new BusDevSettingEvent<>(20, DataRepoDeviceSetting.getInstance().getDeviceId(), 7));
                }
                super.onDestroy();
            }
        });


        // Short-circuit evaluation means vmBind is used only when startFrom is 0. When
        // matchWorkModeListSelect accepts the cached selection, the list is redrawn without a
        // device query. Otherwise the wait tip is shown and the mode is fetched, with the answer
        // arriving in liveDataGetWorkMode.
        if (startFrom == 0 && vm.matchWorkModeListSelect(vmBind.getCacheModelWorkModeSetting())) {
            adapterWorkModeSetting.notifyDataSetChanged();
        } else {
            DialogTimedTip.getInstance().postShow(mFragmentActivity);
            vm.getDevWorkMode();
        }
    }

    // 更新自动升级UI
    void updateAutoUpdateUi() {
        // Hides the auto-update row when it is unsupported or isJiuHuProduct is true. Otherwise it
        // shows the row and sets the switch from the enable flag (1 means on, anything else off),
        // leaving the switch as it is if no info has arrived yet. Only the binding-flow observers
        // call it.
        boolean support = vmBind.isSupportAutoUpdate();
        Logger.log(TAG + " updateAutoUpdateUi support: " + support);
        if (!support || vmBind != null && vmBind.isJiuHuProduct()) {
            vh.vLayoutAutoUpdate.setVisibility(View.GONE);
        } else {
            vh.vLayoutAutoUpdate.setVisibility(View.VISIBLE);

            PwAutoUpdateInfo pwAutoUpdateInfo = vmBind.liveDataAutoUpdate.getValue();
            if (pwAutoUpdateInfo != null) {
                if (pwAutoUpdateInfo.getEnable() == 1) {
                    vh.vSwitchAutoUpdate.setCheckedNoWatch(true);
                } else {
                    vh.vSwitchAutoUpdate.setCheckedNoWatch(false);
                }
            }
        }
    }


}
