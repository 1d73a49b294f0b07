/*
 * First page of the lens matching guide. newInstance attaches an empty arguments bundle, so
 * getArguments returns a bundle rather than null, and the presenter field is the page's only
 * state.
 */
package com.pw.app.ipcpro.component.device.setting.lens;

import android.os.Bundle;

import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.device.setting.lens.PresenterLensMatchingGuidePage1;

public class FragmentLensMatchingGuidePage1 extends FragmentWithPresenter {
    public static FragmentLensMatchingGuidePage1 newInstance() {

        Bundle args = new Bundle();
        FragmentLensMatchingGuidePage1 fragment = new FragmentLensMatchingGuidePage1();
        fragment.setArguments(args);
        return fragment;
    }

    PresenterLensMatchingGuidePage1 presenter;
}
