/*
 * Declares the device debug intro fragment. Its factory attaches an empty arguments bundle, so
 * getArguments returns a bundle instead of null, and nothing else is passed in.
 */
package com.pw.app.ipcpro.component.device.tool;

import android.os.Bundle;

import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.device.tool.PresenterDeviceDebugIntro;

public class FragmentDeviceDebugIntro extends FragmentWithPresenter {

    private static final String TAG = "FragmentDeviceDebugIntro";
    PresenterDeviceDebugIntro presenter;

    public static FragmentDeviceDebugIntro newInstance() {

        Bundle param = new Bundle();
        FragmentDeviceDebugIntro fragment = new FragmentDeviceDebugIntro();
        fragment.setArguments(param);
        return fragment;
    }
}
