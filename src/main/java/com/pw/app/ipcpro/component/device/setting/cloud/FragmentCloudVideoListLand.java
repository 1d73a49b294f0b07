/*
 * Landscape fragment for the cloud video list, declaring a PresenterCloudVideoListLand field;
 * newInstance gives it an empty arguments bundle, so getArguments() is non-null from creation.
 */
package com.pw.app.ipcpro.component.device.setting.cloud;

import android.os.Bundle;

import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.device.setting.cloud.PresenterCloudVideoListLand;

public class FragmentCloudVideoListLand extends FragmentWithPresenter {
    PresenterCloudVideoListLand presenter;

    public static FragmentCloudVideoListLand newInstance() {
        Bundle args = new Bundle();
        FragmentCloudVideoListLand fragment = new FragmentCloudVideoListLand();
        fragment.setArguments(args);
        return fragment;
    }
}
