/*
 * Fragment shell for the power-on device state check, created through getInstance with no
 * arguments; its screen behaviour is carried by the presenter type, and this class never assigns
 * the field.
 */
package com.pw.app.ipcpro.component.bind;

import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.bind.PresenterBindDeviceStateCheckV2PowerOn;

public class FragmentBindDeviceStateCheckV2PowerOn extends FragmentWithPresenter {
    private PresenterBindDeviceStateCheckV2PowerOn presenter;

    public static FragmentBindDeviceStateCheckV2PowerOn getInstance() {
        FragmentBindDeviceStateCheckV2PowerOn fragment=new  FragmentBindDeviceStateCheckV2PowerOn();
        return fragment;
    }
}
