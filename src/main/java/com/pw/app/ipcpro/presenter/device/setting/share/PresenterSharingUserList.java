/*
 * Runs a region-selection step that shows the current country name and lets the user change it
 * before moving on. The name lives in liveDataRegion: initData posts it from the saved country
 * code, initDataEvent copies each change into vCurrentRegion, and a region change posts the new
 * name from a background thread. A change only saves the code when the SDK reports the same region
 * server. Otherwise it switches server through the SDK, and on failure it logs out to the login
 * screen. Back and Next report to the activity-scoped VmBind by posting 0 or 1 to workFlowBind.
 */
package com.pw.app.ipcpro.presenter.device.setting.share;

import app.click.ThrottleClickListener;

import observable.ObservableValue;
import observer.ChangeObserver;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.LifecycleOwner;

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
import com.un.componentax.act.ActivityResultHost;
import com.un.componentax.act.ActivityResultListener;

import navigation.ActivityNavigator;
import app.tracking.IntTrackedValue;
import resources.ResourceHelper;
import com.pw.app.ipcpro.utils.ViewUtils;

import logging.Logger;

public class PresenterSharingUserList extends PresenterAndroidBase {

    private static final String TAG = "PresenterSharingUserList";


    VhBindSelectCountry vh;

    VmBind vm;

    private ObservableValue<String> liveDataRegion;

    /**
     * Created in the constructor so it exists before initData posts to it and initDataEvent
     * observes it.
     */
    public PresenterSharingUserList() {
        liveDataRegion = new ObservableValue<>();
    }

    @Override
    public void initData(Fragment fragment) {
        // Scoped to the activity, so anything in the same activity that asks for VmBind gets this
        // instance and sees the workFlowBind posts.
        vm = new ViewModelProvider(mFragmentActivity).get(VmBind.class);
        String country = DataRepoCountryCode.getInstance().get();
        // Maps the stored country code to the display name shown in vCurrentRegion.
        String countryName = DataRepoCountry.getInstance().getCountryName(country);
        liveDataRegion.postValue(countryName);
    }

    @Override
    public void initDataEvent(LifecycleOwner owner) {
        liveDataRegion.observe(owner, new ChangeObserver<String>() {
            @Override
            public void onChangeWithCheck(String s) {
                vh.vCurrentRegion.setText(s);
            }
        });
    }

    @Override
    public void initViewEvent() {
        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {

                // Back does not finish the activity here; it only posts 0 to the shared workflow
                // value.
                vm.workFlowBind.postValue(new IntTrackedValue(0));
            }
        });

        vh.vChangeRegion.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(final View v) {
                // The cast requires the hosting activity to implement ActivityResultHost.
                ActivityNavigator.startClassForResult((ActivityResultHost) mFragmentActivity, ActivityCountryChoice.class, new ActivityResultListener() {
                    @Override
                    public void onActivityResult(int resultCode, int userCode, Intent data) {
                        // Only a value of 1 in the second argument is handled, and in that case
                        // the data intent must be non-null; any other value leaves the region
                        // unchanged.
                        switch (userCode) {
                            case 1:
                                final String countryCode = data.getStringExtra("key_country_code");
                                Logger.logFormat("[Region]Change Country Code=%s", countryCode);
                                // The tip dialog is shown before the background work starts and is
                                // closed at the end of both branches.
                                DialogTimedTip.getInstance().postShow(mFragmentActivity);
                                // The region check and the switch run off the UI thread under the
                                // name SwitchRegion, so results are posted instead of being set on
                                // views directly.
                                ThreadExeUtil.execGlobal("SwitchRegion", new Runnable() {
                                    @Override
                                    public void run() {
                                        //相同区域
                                        if (PwSdk.PwModuleUser.isSameRegionServer(countryCode)) {
                                            // On the same server only the stored code and the
                                            // shown name change: there is no server switch and no
                                            // device-list update.
                                            DataRepoCountryCode.getInstance().savePost(countryCode);
                                            String countryName = DataRepoCountry.getInstance().getCountryName(countryCode);
                                            liveDataRegion.postValue(countryName);
                                            DialogTimedTip.getInstance().postClose();
                                        } else {
                                            // On a different server the SDK switches region, and
                                            // the callback receives whether the switch succeeded.
                                            PwSdk.PwModuleUser.switchRegion(countryCode, true, new ICallbackP1<Boolean>() {
                                                @Override
                                                public void onCallback(Boolean value) {
                                                    if (CollectUtil.getValue(value)) {
                                                        //写countrycode
                                                        DataRepoCountryCode.getInstance().savePost(countryCode);

                                                        String countryName = DataRepoCountry.getInstance().getCountryName(countryCode);
                                                        liveDataRegion.postValue(countryName);

                                                        AppClient client = AppClient.getInstance();
                                                        // After a successful switch the country code and
                                                        // name are saved first, then the device list is
                                                        // moved to the server code the client now reports as
                                                        // connected.
                                                        DataRepoDevices.getInstance().switchRegionForDeviceList(client.getSdkConnectedServerCode());
                                                    } else {
                                                        // On failure the account is logged out and the login
                                                        // master screen is opened; only that navigation is
                                                        // wrapped in runOnUiThread.
                                                        ToastUtils.showToastByResId(mFragmentActivity, R.string.id);
                                                        BizAccount.logoutAccount(mFragmentActivity);
                                                        mFragmentActivity.runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                ActivityAccountLoginMaster.startActClearTop(mFragmentActivity);
                                                            }
                                                        });
                                                    }
                                                    // Closes the dialog whatever the switch outcome was.
                                                    DialogTimedTip.getInstance().postClose();
                                                }
                                            });
                                        }
                                    }
                                });
                                break;
                        }
                    }
                });
            }
        });

        vh.vNext.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // Next posts 1 to the same workflow value and does not check the region first.
                vm.workFlowBind.postValue(new IntTrackedValue(1));
            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();
        // Gives the Next button a corner radius from the same theme attribute used for the add
        // button on the share search screen.
        int radius = ResourceHelper.getThemeDimensionPixelSize(mFragmentActivity, R.attr.u);
        ViewUtils.applyRadius(vh.vNext, radius);
    }
}
