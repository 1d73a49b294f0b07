/*
 * Lets the user pick a region before account set-up and confirms that region's server is reachable
 * before moving on. The region name and country code are read from the login view model shared
 * through the activity, so other account pages see the same choice. Choosing a region opens the
 * country choice activity. A result code of 1 with a non-empty country code resets the view
 * model's server flag and refreshes the label. The Next button runs an asynchronous server check
 * and opens the set-up account page only when it reports true. The view holder is created in
 * onInitView and must exist before initViewEvent wires the buttons.
 */
package com.pw.app.ipcpro.presenter.account.master;

import immersive.ImmersiveUtil;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.LifecycleOwner;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.commonui.base.PresenterFragmentBase;
import com.pw.app.ipcpro.component.account.master.FragmentAccountSetUpAccountPage;
import com.pw.app.ipcpro.component.common.countrychoice.ActivityCountryChoice;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.account.VhLayoutAccountSelectRegion;
import com.pw.app.ipcpro.viewmodel.account.master.VmAccountLoginMaster;
import com.pw.sdk.android.cb.ICallbackP1;
import com.un.componentax.act.ActivityResultHost;
import com.un.componentax.act.ActivityResultListener;

import navigation.ActivityNavigator;
import logging.Logger;

public class PresenterAccountSelectRegionPage extends PresenterFragmentBase {
    private static final String TAG = "PresenterAccountSelectRegionPage";

    VhLayoutAccountSelectRegion vh;
    VmAccountLoginMaster vmAccountLoginMaster;

    @Override
    public void initData(Fragment fragment) {
        ImmersiveUtil.setStatusBarColor(mFragmentActivity, mFragmentActivity.getResources().getColor(
                R.color.statusBar
        ));
        vmAccountLoginMaster = new ViewModelProvider(mFragmentActivity)
                .get(VmAccountLoginMaster.class);
    }

    @Override
    public void initDataEvent(LifecycleOwner lifecycleOwner) {
        super.initDataEvent(lifecycleOwner);
    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();
        vh.vBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toBackFragment();
            }
        });

        vh.vSelectRegionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toSwitchRegion();
            }
        });

        vh.vNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks the server for the view model's current country code. The callback either
                // adds the set-up account fragment, built with argument 0, to the fragment
                // container or shows an unavailable-region toast.
                vmAccountLoginMaster.checkImplSdkRegionServerOk(mFragmentActivity
                        , vmAccountLoginMaster.getCountryCode(), true, new ICallbackP1<Boolean>() {
                            @Override
                            public void onCallback(Boolean result) {
                                if (result) {
                                    addFragment(R.id.fragmentContainer
                                            , FragmentAccountSetUpAccountPage.newInstance(0));
                                } else {
                                    ToastUtils.showToastByResId(mFragmentActivity, R.string.regionServerUnavailable);
                                }
                            }
                        });
            }
        });
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
    }

    @Override
    public void onInitView() {
        View rootView = mFragment.getView();
        if (rootView == null) {
            Logger.error("PresenterAccountSelectRegionPage onInitView - Fragment.getView is null");
            return;
        }
        vh = new VhLayoutAccountSelectRegion(rootView);

        // Sets the label and the Next button state at once, so a region picked earlier in the
        // shared view model is shown when the page opens.
        updateRegionUi();
    }

    public void onResume() {
    }

    void toSwitchRegion() {
        // The host activity must implement ActivityResultHost or this cast throws.
        ActivityNavigator.startActivityForResult((ActivityResultHost) mFragmentActivity
                , ActivityCountryChoice.class, new ActivityResultListener() {
                    @Override
                    public void onActivityResult(int requestCode, int resultCode, Intent data) {
                        Logger.info("PresenterAccountSelectRegionPage RegionLayout.setOnClick - " +
                                "onActivityResult requestCode: " + requestCode);

                        // Only result code 1 is treated as a selection. Any other code, such as a
                        // cancelled choice, changes nothing.
                        switch (resultCode) {
                            case 1: {
                                String countryCode = data.getStringExtra(
                                        "key_country_code"
                                );
                                Logger.info("PresenterAccountSelectRegionPage RegionLayout.setOnClick - " +
                                        "onActivityResult countryCode: " + countryCode);
                                // An empty or missing country code returns early, so the current
                                // region and the server flag are kept.
                                if (TextUtils.isEmpty(countryCode)) {
                                    return;
                                }

                                // The choice has changed, so the view model's server flag is reset
                                // before the label is refreshed from the view model.
                                vmAccountLoginMaster.isRegionServerOk = false;
                                updateRegionUi();
                                break;
                            }
                            default:
                                break;
                        }
                    }
                });
    }

    /**
     * With an empty region name the label shows "-" and Next is disabled, so the server check
     * cannot start until a region exists. Otherwise the name is shown and Next is enabled.
     */
    void updateRegionUi() {
        String countyCode = vmAccountLoginMaster.getCountyName();
        if (TextUtils.isEmpty(countyCode)) {
            vh.vRegionText.setText("-");
            vh.vNext.disable();
        } else {
            vh.vRegionText.setText(countyCode);
            vh.vNext.enable();
        }
    }
}
