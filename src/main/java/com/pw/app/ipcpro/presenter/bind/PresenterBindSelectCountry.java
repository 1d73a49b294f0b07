/*
 * Runs the region-selection step of the bind flow. On init a background task loads the country
 * list and posts the saved country code's name to liveDataRegion, whose observer writes it to the
 * view. Picking a region opens ActivityCountryChoice; with a result the chosen code is saved
 * directly if the server stays the same, or else the SDK switches region and logs in again, with
 * logout and the login screen on failure. A timed tip dialog stays up while each background task
 * runs. Next posts workflow value 1 and records the shown region name and stored code.
 */
package com.pw.app.ipcpro.presenter.bind;

import app.click.ThrottleClickListener;

import observable.ObservableValue;
import observer.ChangeObserver;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import navigation.ActivityNavigator;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.biz.BizAccount;
import com.pw.app.ipcpro.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.component.account.master.ActivityAccountLoginMaster;
import com.pw.app.ipcpro.component.common.countrychoice.ActivityCountryChoice;
import com.pw.app.ipcpro.dialog.base.DialogTimedTip;
import com.pw.app.ipcpro.model.datarepo.constant.DataRepoCountry;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDevices;
import com.pw.app.ipcpro.model.datarepo.system.DataRepoCountryCode;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhBindSelectCountry;
import com.pw.app.ipcpro.viewmodel.bind.VmBind;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.cb.ICallbackP1;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.android.util.CollectUtil;
import com.pw.sdk.core.web.bind.BindStepFlow;
import com.un.componentax.act.ActivityResultHost;
import com.un.componentax.act.ActivityResultListener;

import app.tracking.IntTrackedValue;

import logging.Logger;

import resources.ResourceHelper;

import com.pw.app.ipcpro.utils.ViewUtils;

public class PresenterBindSelectCountry extends PresenterAndroidBase {
    private static final String TAG = "PresenterBindSelectCountry";

    VmBind vm;
    VhBindSelectCountry vh;
    /**
     * Carries the region display name from worker threads to the UI: it is written only with
     * postValue and read by the observer and the Next handler.
     */
    private ObservableValue<String> liveDataRegion = new ObservableValue<>();

    @Override
    public void initData(Fragment fromFragment) {
        vm = new ViewModelProvider(mFragmentActivity).get(VmBind.class);

        // Recorded once in initData, before any click event for this step.
        BindStepFlow stepFlow = new BindStepFlow("region_select");
        vm.bindEventHelper().addStep(stepFlow);

        // load countryCode
        DialogTimedTip.getInstance().postShow(mFragmentActivity);
        // Runs off the main thread; the tip dialog shown just before is closed inside the task
        // after the name is posted.
        ThreadExeUtil.execGlobal("GetRegion", new Runnable() {
            @Override
            public void run() {
                DataRepoCountry repo = DataRepoCountry.getInstance();
                boolean hasChanged = repo.isLanguageChanged();
                // The list is loaded first because getCountryName below reads from this same
                // repository.
                repo.load(vm.getApplication(), hasChanged);

                // The name shown comes from the stored country code, not from any new choice.
                String previousCountryCode = DataRepoCountryCode.getInstance().get();
                String region = repo.getCountryName(previousCountryCode);
                liveDataRegion.postValue(region);
                DialogTimedTip.getInstance().postClose();
            }
        });
    }

    @Override
    public void initDataEvent(LifecycleOwner owner) {
        // Tied to the owner's lifecycle, so text updates only reach the view while the owner is
        // active.
        liveDataRegion.observe(owner, new ChangeObserver<String>() {
            @Override
            public void onChangeWithCheck(String value) {
                vh.vCurrentRegion.setText(value);
            }
        });
    }

    @Override
    public void initViewEvent() {
        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                Logger.log("[PresenterBindSelectCountry]onThrottleClick() vBack.");
                // Back posts workflow value 0 before recording the back event.
                vm.workFlowBind.postValue(new IntTrackedValue(0));

                BindStepFlow stepFlow = new BindStepFlow("region_select");
                stepFlow.appendEvent("back");
                vm.bindEventHelper().addStep(stepFlow);
            }
        });

        vh.vRegionLayout.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                Logger.log("[PresenterBindSelectCountry]onThrottleClick() vRegionLayout.");
                ActivityNavigator.startForResult((ActivityResultHost) mFragmentActivity, ActivityCountryChoice.class, new ActivityResultListener() {
                    @Override
                    public void onActivityResult(int requestCode, int resultCode, Intent data) {
                        // Any result code other than 1, such as a cancel, is ignored; the intent
                        // extras are read only after this check.
                        if (resultCode != 1) {
                            return;
                        }

                        // The chosen code is captured by the worker task and the SDK callback
                        // below.
                        String countryCode = data.getStringExtra("key_country_code");
                        Logger.log("[Region]Change Country Code=[" + countryCode + "].");

                        DialogTimedTip.getInstance().postShow(mFragmentActivity);
                        ThreadExeUtil.execGlobal("SwitchRegion", new Runnable() {
                            @Override
                            public void run() {
                                // The check decides whether changing the code needs a new login on
                                // another server.
                                boolean isSameRegionServer = PwSdk.PwModuleUser.isSameRegionServer(countryCode);
                                if (isSameRegionServer) {
                                    // 不需要重登，直接显示
                                    DataRepoCountryCode.getInstance().savePost(countryCode);
                                    // Saved before the name lookup; the repository was already
                                    // loaded in initData, so the lookup reads loaded data.
                                    String region = DataRepoCountry.getInstance().getCountryName(countryCode);
                                    liveDataRegion.postValue(region);
                                    DialogTimedTip.getInstance().postClose();
                                } else {
                                    // The callback gets a Boolean; CollectUtil.getValue turns it
                                    // into the primitive used for branching.
                                    PwSdk.PwModuleUser.switchRegion(countryCode, true, new ICallbackP1<Boolean>() {
                                        @Override
                                        public void onCallback(Boolean isLoginSuccess) {
                                            boolean success = CollectUtil.getValue(isLoginSuccess);
                                            if (success) {
                                                /* save countryCode. */
                                                DataRepoCountryCode.getInstance().savePost(countryCode);
                                                String region = DataRepoCountry.getInstance().getCountryName(countryCode);
                                                liveDataRegion.postValue(region);

                                                /* after switch region don`t forget this. */
                                                AppClient touristClient = AppClient.getInstance();
                                                // The device list switches to the server code the
                                                // SDK now reports, which is read after the login,
                                                // not the chosen country code.
                                                DataRepoDevices.getInstance().switchRegionForDeviceList(touristClient.getSdkConnectedServerCode());
                                            } else {
                                                // On failure the account is logged out and the login
                                                // screen opens with clear-top; the activity start is
                                                // posted to the UI thread because it is called from
                                                // the SDK callback.
                                                ToastUtils.showToastByResId(mFragmentActivity, R.string.switch_region_failed);
                                                Logger.log("[PresenterBindSelectCountry]switchRegion fail, go to login.");

                                                // 清除登录信息
                                                BizAccount.logoutAccount(mFragmentActivity);
                                                mFragmentActivity.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        ActivityAccountLoginMaster.startActClearTop(mFragmentActivity);
                                                    }
                                                });
                                            }
                                            // Closes the tip dialog on both success and failure;
                                            // the same-server branch closes it on its own.
                                            DialogTimedTip.getInstance().postClose();
                                        }
                                    });
                                }
                            }
                        });
                    }
                });
            }
        });

        vh.vNext.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // Posts workflow value 1, then records the region name currently held and the code
                // read from DataRepoCountryCode at click time.
                vm.workFlowBind.postValue(new IntTrackedValue(1));

                BindStepFlow stepFlow = new BindStepFlow("region_select");
                stepFlow.appendEvent("next");
                stepFlow.appendExtraData("region_name", liveDataRegion.getValue());
                stepFlow.appendExtraData("region_code", DataRepoCountryCode.getInstance().get());
                vm.bindEventHelper().addStep(stepFlow);
            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();

        // Button and region row sizes come from theme attributes, so themes can set them without
        // layout changes.
        int dimen2Next = ResourceHelper.getThemeDimensionPixelSize(mFragmentActivity, R.attr.bind_button_size);
        ViewUtils.applyDimension(vh.vNext, dimen2Next);

        int dimenRegion = ResourceHelper.getThemeDimensionPixelSize(mFragmentActivity, R.attr.bind_region_item_size);
        ViewUtils.applyDimension(vh.vRegionLayout, dimenRegion);
    }
}
