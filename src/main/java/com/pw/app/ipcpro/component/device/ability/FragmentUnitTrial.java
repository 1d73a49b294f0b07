/*
 * Fragment for the unit trial. newInstance() logs and attaches an empty argument bundle, and the
 * class holds a package-private PresenterUnitTrial field.
 */
package com.pw.app.ipcpro.component.device.ability;

import android.os.Bundle;

import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.device.ability.PresenterUnitTrial;

import logging.Logger;

public class FragmentUnitTrial extends FragmentWithPresenter {

    private static final String TAG = "FragmentUnitTrial";

    PresenterUnitTrial presenter;

    public static FragmentUnitTrial newInstance() {
        Logger.debug("[FragmentUnitTrial]newInstance() called");
        // An empty bundle keeps getArguments() non-null.
        Bundle args = new Bundle();
        FragmentUnitTrial fragment = new FragmentUnitTrial();
        fragment.setArguments(args);
        return fragment;
    }
}
