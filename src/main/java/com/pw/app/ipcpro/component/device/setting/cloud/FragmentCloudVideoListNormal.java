/*
 * Normal-layout fragment for the cloud video list, declaring a PresenterCloudVideoListNormal
 * field; newInstance attaches an empty arguments bundle, so getArguments() is non-null from
 * creation.
 */
package com.pw.app.ipcpro.component.device.setting.cloud;

import android.os.Bundle;

import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.device.setting.cloud.PresenterCloudVideoListNormal;

public class FragmentCloudVideoListNormal extends FragmentWithPresenter {
    PresenterCloudVideoListNormal presenter;

    public static FragmentCloudVideoListNormal newInstance() {

        Bundle args = new Bundle();

        FragmentCloudVideoListNormal fragment = new FragmentCloudVideoListNormal();
        fragment.setArguments(args);
        return fragment;
    }
}
