/*
 * Fragment shell for the help screen of the red-light-flash state check, created through
 * getInstance with no arguments; all behaviour is left to the base class and presenter type, and
 * the field is never assigned here.
 */
package com.pw.app.ipcpro.component.bind;

import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.bind.PresenterBindDeviceStateCheckV2RedLightFlashHelp;

public class FragmentBindDeviceStateCheckV2RedLightFlashHelp extends FragmentWithPresenter {
    private PresenterBindDeviceStateCheckV2RedLightFlashHelp presenter;

    public static FragmentBindDeviceStateCheckV2RedLightFlashHelp getInstance() {
        FragmentBindDeviceStateCheckV2RedLightFlashHelp fragment=new  FragmentBindDeviceStateCheckV2RedLightFlashHelp();
        return fragment;
    }

}
