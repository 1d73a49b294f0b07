/*
 * Declares the device debug detail fragment. Its factory attaches an empty arguments bundle, so
 * getArguments returns a bundle instead of null, and nothing else is passed in.
 */
package com.pw.app.ipcpro.component.device.tool;

import android.os.Bundle;

import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.device.tool.PresenterDeviceDebugDetail;

public class FragmentDeviceDebugDetail extends FragmentWithPresenter {

    private static final String TAG = "FragmentDeviceDebugDetail";
    PresenterDeviceDebugDetail presenter;

    public static FragmentDeviceDebugDetail newInstance() {

        Bundle param = new Bundle();
        FragmentDeviceDebugDetail fragment = new FragmentDeviceDebugDetail();
        fragment.setArguments(param);
        return fragment;
    }
}
