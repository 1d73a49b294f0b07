/*
 * Presenter for an activity that hosts the personal-info fragments in one container. initData
 * prepares the personal-info view model and takes the account view model from the activity's
 * ViewModelProvider. onInitView makes the personal-info page the bottom of that container. onBack
 * closes the activity when that page or no fragment is current; otherwise it steps back one
 * fragment.
 */
package com.pw.app.ipcpro.presenter.main.mine;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.commonui.base.PresenterFragmentBase;
import com.pw.app.ipcpro.component.main.mine.FragmentPersonalInfoPage;
import com.pw.app.ipcpro.viewholder.VhPersonalInfo;
import com.pw.app.ipcpro.viewmodel.account.master.VmAccountLoginMaster;
import com.pw.app.ipcpro.viewmodel.main.mine.VmPersonalInfo;

import logging.Logger;

public class PresenterPersonalInfo extends PresenterFragmentBase {
    private static final String TAG = "PresenterPersonalInfo";
    VmPersonalInfo vm;
    VhPersonalInfo vh;
    public VmAccountLoginMaster vmAccountLoginMaster;

    @Override
    public void initData(FragmentActivity fragment) {
        super.initData(fragment);

        // A false result means the view model found no device, so the activity is finished.
        boolean flag = vm.initData();
        if (!flag) {
            Logger.d(TAG + " initData - vm get device is null");
            mFragmentActivity.finish();
        }

        // Scoped to the activity, so fragments that request VmAccountLoginMaster through the same
        // activity, as the third-account bind page does, share this instance and its state.
        vmAccountLoginMaster = new ViewModelProvider(mFragmentActivity).get(VmAccountLoginMaster.class);
    }

    @Override
    public void initDataEvent(LifecycleOwner owner) {
        super.initDataEvent(owner);
    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
    }

    /**
     * Closing the activity when the root page is current keeps back from popping the last fragment
     * and leaving an empty container.
     */
    public void onBack() {
        Logger.info(TAG + " onBack - start");
        Fragment currFragment = getCurrFragmentFromSetContainer();
        if (currFragment == null) {
            mFragmentActivity.finish();
            return;
        }

        Logger.info(TAG + " onBack - currFragment: " + currFragment);
        if (currFragment instanceof FragmentPersonalInfoPage) {
            mFragmentActivity.finish();
        } else {
            toBackFragment();
        }
    }

    @Override
    public void onInitView() {
        super.onInitView();

        setFragmentContainer(R.id.viewId_main_container);
        // The back stack is unwound by the page's simple class name before a new instance is
        // added, so the personal-info page ends up at the bottom of the container.
        toBackFragmentWithInclusive(FragmentPersonalInfoPage.class.getSimpleName());
        addFragmentToSetContainer(FragmentPersonalInfoPage.newInstance());
    }


}
