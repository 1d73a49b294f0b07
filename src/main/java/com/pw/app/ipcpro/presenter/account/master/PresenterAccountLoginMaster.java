/*
 * Presenter for the login host activity, which keeps its pages as fragments inside the container
 * R.id.Bf. initData stops the activity when the view model cannot initialise, and otherwise copies
 * the auto-login flag from the launching intent. onInitView pops any existing login page by tag
 * and then adds a new one. onBack finishes the activity from the login page, or when no page is
 * present, and steps back one fragment from any other page.
 */
package com.pw.app.ipcpro.presenter.account.master;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.commonui.base.PresenterFragmentBase;
import com.pw.app.ipcpro.component.account.master.FragmentAccountLoginPage;
import com.pw.app.ipcpro.viewholder.VhAccountLoginMaster;
import com.pw.app.ipcpro.viewmodel.account.master.VmAccountLoginMaster;

import logging.Logger;

public class PresenterAccountLoginMaster extends PresenterFragmentBase
{
    private static final String TAG = "PresenterAccountLoginMaster";

    VhAccountLoginMaster vh;
    VmAccountLoginMaster vm;

    @Override
    public void initData(FragmentActivity fragmentActivity)
    {
        super.initData(fragmentActivity);

        // 初始化数据
        if (vm.initData(true) == false)
        {
            Logger.error(TAG + " [accountOperate]initData - vm initData false");
            // Returning after finish skips the intent read, because the activity is being closed
            // anyway.
            mFragmentActivity.finish();
            return;
        }

        // 获取Intent中的额外数据
        Intent intent = fragmentActivity.getIntent();
        // getBooleanExtra defaults to false, so without extras the flag keeps its earlier value.
        if (intent.getExtras() != null)
        {
            vm.isFromStartAutoLogin = intent.getBooleanExtra("isFromStartAutoLogin", false);
        }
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
    }

    @Override
    public void onAfterInit()
    {
        super.onAfterInit();
    }

    public void onBack()
    {
        Logger.info(TAG + " [accountOperate]onBack - start");

        Fragment currFragment = getCurrFragmentFromSetContainer();
        if (currFragment == null)
        {
            mFragmentActivity.finish();
            return;
        }

        Logger.info(TAG + " [accountOperate]onBack - currFragment: " + currFragment);
        // The login page is treated as the root of this flow, so back from it closes the activity
        // instead of popping the fragment.
        if (currFragment instanceof FragmentAccountLoginPage)
        {
            mFragmentActivity.finish();
        }
        else
        {
            toBackFragment();
        }
    }

    @Override
    public void onInitView()
    {
        super.onInitView();
        setFragmentContainer(R.id.Bf);

        // 清除已有的FragmentAccountLoginPage
        String fragmentTag = FragmentAccountLoginPage.class.getSimpleName();
        // The tag is the class's simple name, which must match the tag used when login pages were
        // added.
        toBackFragmentWithInclusive(fragmentTag);

        addFragmentToSetContainer(FragmentAccountLoginPage.newInstance());
    }

    public VmAccountLoginMaster getVm()
    {
        return vm;
    }
}
