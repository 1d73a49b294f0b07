/*
 * Fragment for starting a WAN bind, created through getInstance; once the base class reports its
 * UI ready, it hides the soft keyboard using its own context and view.
 */
package com.pw.app.ipcpro.component.bind;

import keyboard.KeyboardUtil;

import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.bind.PresenterBindStartBindWan;

public class FragmentBindStartBindWan extends FragmentWithPresenter {
    private PresenterBindStartBindWan presenter;

    public static FragmentBindStartBindWan getInstance() {
        FragmentBindStartBindWan fragment=new  FragmentBindStartBindWan();
        return fragment;
    }

    @Override
    protected void onAfterUIInited() {
        KeyboardUtil.hideSoftInput(getContext(), getView());
    }
}
