/*
 * Wired-binding fragment whose own behavior is hiding the soft keyboard once its UI is set up. It
 * does this through the onAfterUIInited hook of FragmentWithPresenter.
 */
package com.pw.app.ipcpro.component.bind.wire;

import keyboard.KeyboardUtil;

import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.bind.wire.PresenterBindStartBindWire;

public class FragmentBindStartBindWire extends FragmentWithPresenter {

    private PresenterBindStartBindWire presenter;

    public static FragmentBindStartBindWire getInstance() {
        FragmentBindStartBindWire fragment = new FragmentBindStartBindWire();
        return fragment;
    }

    @Override
    protected void onAfterUIInited() {
        // Runs after the UI is set up, so getView refers to this fragment's inflated view.
        KeyboardUtil.hideKeyboard(getContext(), getView());
    }
}
