/*
 * Portrait fragment for the cloud video list, declaring a PresenterCloudVideoListPortrait field;
 * newInstance attaches an empty arguments bundle, so getArguments() is non-null from creation.
 */
package com.pw.app.ipcpro.component.device.setting.cloud;

import android.os.Bundle;

import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.device.setting.cloud.PresenterCloudVideoListPortrait;

public class FragmentCloudVideoListPortrait extends FragmentWithPresenter {
    PresenterCloudVideoListPortrait presenter;

    public static FragmentCloudVideoListPortrait newInstance() {

        Bundle args = new Bundle();

        FragmentCloudVideoListPortrait fragment = new FragmentCloudVideoListPortrait();
        fragment.setArguments(args);
        return fragment;
    }
}
