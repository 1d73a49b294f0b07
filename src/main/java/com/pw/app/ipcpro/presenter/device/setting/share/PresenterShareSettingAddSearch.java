/*
 * Drives the screen that lists accounts found by a share search and lets the user go on to the
 * share settings. Its observer on the repository's search-account list refills the adapter, sets
 * the header text, switches between the search button and the add-more controls, and rebinds the
 * vAdd click for that result. The search and add-email buttons both open the same search dialog.
 * onInitView builds the adapter that the observer fills, so the observer must not fire before
 * onInitView has run.
 */
package com.pw.app.ipcpro.presenter.device.setting.share;

import app.click.ThrottleClickListener;

import observer.ChangeObserver;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.component.device.setting.share.ActivityShareSetting;
import com.pw.app.ipcpro.component.device.setting.share.AdapterSearchShareNext;
import com.pw.app.ipcpro.component.device.setting.share.DialogShareSettingAddSearch;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhShareSettingAddSearch;
import com.pw.app.ipcpro.viewmodel.device.setting.share.VmShareSettingAddSearch;
import com.pw.app.ipcpro.widget.DrawableDividerItemDecoration;
import com.pw.rv.helper.QuickRecycleHelper;
import com.pw.sdk.android.biz.ObjectUtil;
import com.pw.sdk.core.model.PwModDevShareAccount;
import com.un.componentax.act.ActivityResultHost;
import com.un.componentax.act.ActivityResultListener;

import navigation.ActivityNavigator;
import resources.ResourceHelper;
import com.pw.app.ipcpro.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import logging.Logger;

public class PresenterShareSettingAddSearch extends PresenterAndroidBase {
    private static final String TAG = "PresenterShareAddSearch";
    VhShareSettingAddSearch vh;
    VmShareSettingAddSearch vm;

    /**
     * Created in onInitView and null until then.
     */
    AdapterSearchShareNext adapterSearchShareNext;

    @Override
    public void initDataEvent(LifecycleOwner owner) {
        // Fires on each change of the searched accounts, so every visibility decision below is
        // worked out again from scratch each time.
        DataRepoDeviceSetting.getInstance().liveDataDevShareSearchAccount.observe(owner, new ChangeObserver<List<PwModDevShareAccount>>() {
            @Override
            public void onChangeWithCheck(final List<PwModDevShareAccount> devShareAccountList) {
                adapterSearchShareNext.replaceData(devShareAccountList);
                // Entries already in the share parameter list; a null value counts as zero so the
                // limit check below still works.
                final List<?> params = (List<?>) DataRepoDeviceSetting.getInstance().liveDataSetShareParamInfo.getValue();
                final int paramsSize = ObjectUtil.isNotNull(params) ? params.size() : 0;
                // Visibility and the click action use this list read back from the repository, not
                // the observer's argument.
                final List<PwModDevShareAccount> devShareAccounts = DataRepoDeviceSetting.getInstance().getDevShareSearchAccountList();
                final int accountsSize = devShareAccounts.size();
                // With results, the search button gives way to the add-more controls; with none,
                // the search button comes back and they are hidden.
                if (!devShareAccounts.isEmpty()){
                    vh.vShareEmailDesc.setText(R.string.hc);
                    vh.vShareSearch.setVisibility(View.GONE);
                    vh.vAddDesc.setVisibility(View.VISIBLE);
                    vh.vAddEmail.setVisibility(View.VISIBLE);
                }else {
                    vh.vShareEmailDesc.setText(R.string.h6);
                    vh.vShareSearch.setVisibility(View.VISIBLE);
                    vh.vAddDesc.setVisibility(View.GONE);
                    vh.vAddEmail.setVisibility(View.GONE);
                }
                // Caps the total at five: 3 parameter entries plus 2 found accounts gives 5, so
                // the add-more controls are hidden even though results exist, while 3 plus 1 keeps
                // them visible.
                if (paramsSize + accountsSize >= 5){
                    vh.vAddDesc.setVisibility(View.GONE);
                    vh.vAddEmail.setVisibility(View.GONE);
                }
                // The listener is replaced on each emission and captures that emission's list, so
                // a click acts on the latest result.
                vh.vAdd.setOnClickListener(new ThrottleClickListener() {
                    @Override
                    public void onThrottleClick(View v) {
                        if (!devShareAccounts.isEmpty()){ //代表有共享对象
                            Intent intent = new Intent(mFragmentActivity,ActivityShareSetting.class);
                            intent.putExtra("ShareSearch",100);
                            // The cast requires the hosting activity to implement
                            // ActivityResultHost; otherwise the click throws ClassCastException.
                            ActivityNavigator.startIntentForResult((ActivityResultHost) mFragmentActivity, intent, new ActivityResultListener() {
                                @Override
                                public void onActivityResult(int requestCode, int resultCode, Intent data) {
                                    // Only an OK result from the settings screen closes this
                                    // screen as well; any other result leaves the user here.
                                    if (resultCode == Activity.RESULT_OK){
                                        Logger.log("PresenterShareAddSearch From ShareSettingAddSearch to ShareSetting finish");
                                        mFragmentActivity.finish();
                                    }
                                }
                            });
                        }else {
                            // With no found accounts the click opens nothing and only shows a
                            // toast.
                            ToastUtils.showToastByResId(mFragmentActivity, R.string.Nb);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void initViewEvent() {
        //返回
        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                mFragmentActivity.finish();
            }
        });
        //添加搜索
        vh.vShareSearch.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                DialogShareSettingAddSearch.newInstance(mFragmentActivity).show(mFragmentActivity.getSupportFragmentManager(),"DialogShareSettingAddSearch");
            }
        });
        // Opens the same dialog as the search button, reached from the add-more control that
        // appears once results exist.
        vh.vAddEmail.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                DialogShareSettingAddSearch.newInstance(mFragmentActivity).show(mFragmentActivity.getSupportFragmentManager(),"DialogShareSettingAddSearch");
            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();
        // The corner radius comes from a theme attribute, so the add button follows the current
        // theme.
        int radius = ResourceHelper.getThemeDimensionPixelSize(mFragmentActivity, R.attr.u);
        ViewUtils.applyRadius(vh.vAdd,radius);
        // Starts empty; the repository observer fills it through replaceData.
        adapterSearchShareNext = new AdapterSearchShareNext(new ArrayList<PwModDevShareAccount>());
        QuickRecycleHelper.bindLinearLayoutV(mFragmentActivity,vh.vSharedFriends,adapterSearchShareNext);
        vh.vSharedFriends.addItemDecoration(new DrawableDividerItemDecoration(mFragmentActivity.getApplicationContext()));
        // Stays hidden until the observer sees at least one found account and a total below the
        // limit.
        vh.vAddDesc.setVisibility(View.GONE);
        vh.vAddEmail.setVisibility(View.GONE);

    }
}
