/*
 * Fragment shell for the red-light-flash device state check, created through getInstance with no
 * arguments; it adds no behaviour of its own beyond the base class, and the presenter field is
 * never assigned in this class.
 */
package com.pw.app.ipcpro.component.bind;

import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.bind.PresenterBindDeviceStateCheckV2RedLightFlash;

public class FragmentBindDeviceStateCheckV2RedLightFlash extends FragmentWithPresenter {
    private PresenterBindDeviceStateCheckV2RedLightFlash presenter;

    public static FragmentBindDeviceStateCheckV2RedLightFlash getInstance() {
        FragmentBindDeviceStateCheckV2RedLightFlash fragment=new  FragmentBindDeviceStateCheckV2RedLightFlash();
        return fragment;
    }
}
