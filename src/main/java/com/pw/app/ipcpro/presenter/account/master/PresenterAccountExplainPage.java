/*
 * Presenter for an explanation page that reads an "explainType" argument and a login view model in
 * initData. onInitView binds the view holder and fills the page from that type. initViewEvent
 * wires the back and next buttons on that same holder, so it relies on onInitView having set vh
 * first. The next button opens a sign-up feedback dialog that carries the account held in the
 * shared view model.
 */
package com.pw.app.ipcpro.presenter.account.master;

import immersive.ImmersiveUtil;

import resources.ResourceHelper;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.LifecycleOwner;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.commonui.base.PresenterFragmentBase;
import com.pw.app.ipcpro.component.account.signup.DialogSignUpFeedback;
import com.pw.app.ipcpro.viewholder.account.VhLayoutAccountExplain;
import com.pw.app.ipcpro.viewmodel.account.master.VmAccountLoginMaster;

import logging.Logger;

public class PresenterAccountExplainPage extends PresenterFragmentBase
{
    private static final String TAG = "PresenterAccountExplainPage";

    /**
     * Zero selects the five-line explanation with a visible next button; any other value blanks
     * the title and body.
     */
    int explainType = 0;

    VhLayoutAccountExplain vh;
    VmAccountLoginMaster vmAccountLoginMaster;

    @Override
    public void initData(Fragment fragment)
    {
        // 设置状态栏背景
        ImmersiveUtil.setStatusBarColor(mFragmentActivity, mFragmentActivity.getResources().getColor(R.color.K));
        // Scoping the provider to the activity returns the same VmAccountLoginMaster instance that
        // other fragments of this activity get, so account data set elsewhere is visible here.
        vmAccountLoginMaster = new ViewModelProvider(this.mFragmentActivity).get(VmAccountLoginMaster.class);

        Bundle extras = fragment.getArguments();
        if (extras != null)
        {
            // Bundle.getInt yields 0 when the key is absent, so a missing argument also picks the
            // explanation layout.
            explainType = extras.getInt("explainType");
        }
        Logger.info(TAG + " initData - explainType: " + explainType);
    }

    @Override
    public void initDataEvent(LifecycleOwner lifecycleOwner)
    {
        super.initDataEvent(lifecycleOwner);
    }

    @Override
    public void initViewEvent()
    {
        super.initViewEvent();

        vh.vBack.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                toBackFragment();
            }
        });

        vh.vNext.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // 显示注册反馈对话框
                DialogSignUpFeedback dialogSignOutTip = DialogSignUpFeedback.newInstance()
                        .setAccountText(vmAccountLoginMaster.accountInfo.getAccount());
                dialogSignOutTip.show(mFragmentActivity.getSupportFragmentManager(), "SignUpFeedback");
            }
        });
    }

    @Override
    public void onAfterInit()
    {
        super.onAfterInit();
    }

    @Override
    public void onInitView()
    {
        View view = mFragment.getView();
        if (view == null)
        {
            Logger.error(TAG + " onInitView - Fragment.getView is null");
            // Returning here leaves vh unset, and the page content is not filled in.
            return;
        }
        vh = new VhLayoutAccountExplain(view);
        if (explainType == 0)
        {
            String strLine2 = ResourceHelper.getString2(mFragmentActivity, R.string.v8);
            // Each line after the first gets a leading newline, so the five strings read as five
            // lines with no trailing blank line.
            String strLine3 = "\n" + ResourceHelper.getString2(mFragmentActivity, R.string.w8);
            String strLine4 = "\n" + ResourceHelper.getString2(mFragmentActivity, R.string.x8);
            String strLine5 = "\n" + ResourceHelper.getString2(mFragmentActivity, R.string.y8);
            String strLine6 = "\n" + ResourceHelper.getString2(mFragmentActivity, R.string.z8);
            String strAllReason = strLine2 + strLine3 + strLine4 + strLine5 + strLine6;

            vh.vExplainContext.setText(strAllReason);
            vh.vExplainTitle.setText(R.string.oc);

            // Only this branch changes the next button; the else branch leaves its visibility and
            // text as the layout defines them.
            vh.vNext.setVisibility(View.VISIBLE);
            vh.vNext.setText(R.string.K2);
        }
        else
        {
            // Empty strings blank the title and body for any type other than zero.
            vh.vExplainTitle.setText("");
            vh.vExplainContext.setText("");
        }
    }
}
