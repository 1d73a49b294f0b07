/*
 * Fragment for starting a 4G camera bind, created through getInstance; once the base class reports
 * its UI ready, it hides the soft keyboard using its own context and view.
 */
package com.pw.app.ipcpro.component.bind;

import keyboard.KeyboardUtil;

import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.bind.PresenterBindStartBind4gIpc;

public class FragmentBindStartBind4gIpc extends FragmentWithPresenter {
    private PresenterBindStartBind4gIpc presenter;

    public static FragmentBindStartBind4gIpc getInstance() {
        FragmentBindStartBind4gIpc fragment=new  FragmentBindStartBind4gIpc();
        return fragment;
    }

    @Override
    protected void onAfterUIInited() {
        KeyboardUtil.hideSoftInput(getContext(), getView());
    }
}
