/*
 * Shows the result page after an account operation and lets the user leave it in one of two ways,
 * both driven by an integer path code read from the fragment arguments. initData stores that code
 * and the shared login view model. onInitView then builds the view holder and fills the result
 * text from both. initViewEvent attaches the button handlers and needs the view holder built
 * first. Only path codes 20 and 23 produce text or react to clicks.
 */
package com.pw.app.ipcpro.presenter.account.master;

import immersive.ImmersiveUtil;

import resources.ResourceHelper;

import android.annotation.SuppressLint;
import android.os.BaseBundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.LifecycleOwner;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.commonui.base.PresenterFragmentBase;
import com.pw.app.ipcpro.component.main.mine.FragmentPersonalInfoPage;
import com.pw.app.ipcpro.viewholder.account.VhLayoutAccountOperateResult;
import com.pw.app.ipcpro.viewmodel.account.master.VmAccountLoginMaster;

import logging.Logger;

public class PresenterAccountOperateResultPage extends PresenterFragmentBase {
    private static final String TAG = "PresenterAccountOperateResultPage";

    VhLayoutAccountOperateResult vh;
    VmAccountLoginMaster vmAccountLoginMaster;

    /**
     * Stays 0 when the fragment has no arguments, which leaves the result text unset and both
     * buttons inert.
     */
    int operatePath = 0;

    @Override
    public void initData(Fragment fragment) {
        ImmersiveUtil.setStatusBarColor(mFragmentActivity, mFragmentActivity.getResources().getColor(
                R.color.statusBar
        ));
        vmAccountLoginMaster = new ViewModelProvider(mFragmentActivity)
                .get(VmAccountLoginMaster.class);

        BaseBundle bundle = fragment.getArguments();
        if (bundle != null) {
            // An arguments bundle without the key yields 20, so that case behaves like path 20.
            operatePath = bundle.getInt("keyPageOperatePath", 20);
        }

        Logger.info("PresenterAccountOperateResultPage initData - operatePath: "
                + operatePath + " accountInfo: " + vmAccountLoginMaster.accountInfo);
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
                // For any code other than 20 or 23, for example the 0 default, the click is
                // ignored.
                if (operatePath == 20 || operatePath == 23) {
                    toBackFragment();
                }
            }
        });

        vh.vNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (operatePath == 20 || operatePath == 23) {
                    // Passes the personal info page's simple class name to the base class's back
                    // navigation, unlike the back button's plain call.
                    toBackFragment(FragmentPersonalInfoPage.class.getSimpleName());
                }
            }
        });
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onInitView() {
        View rootView = mFragment.getView();
        if (rootView == null) {
            Logger.error("PresenterAccountOperateResultPage onInitView - Fragment.getView is null");
            return;
        }
        // Must run before initViewEvent, whose handlers dereference vh.
        vh = new VhLayoutAccountOperateResult(rootView);

        // The localized prefix is joined directly to the account string, so accountInfo must
        // already be set in the shared view model for these paths.
        if (operatePath == 20) {
            vh.vResultText.setText(ResourceHelper.getString(mFragmentActivity, R.string.operateResultTextPath20)
                    + vmAccountLoginMaster.accountInfo.getAccount());
        } else if (operatePath == 23) {
            vh.vResultText.setText(ResourceHelper.getString(mFragmentActivity, R.string.operateResultTextPath23)
                    + vmAccountLoginMaster.accountInfo.getAccount());
        }
    }
}
