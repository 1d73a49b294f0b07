/*
 * Holds only the activity-scoped VmBindedTips shared with the other tip pages; it sets no views,
 * listeners or navigation.
 */
package com.pw.app.ipcpro.presenter.binded;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.pw.app.ipcpro.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.viewmodel.binded.VmBindedTips;

public class PresenterBindedTipsCloudFree extends PresenterAndroidBase {

    private static final String TAG = "PBindedTipsCloudFree";
    VmBindedTips vm;

    @Override
    public void initData(Fragment fragment) {
        // Obtained from the activity, not the fragment.
        vm = new ViewModelProvider(mFragmentActivity).get(VmBindedTips.class);
    }



}
