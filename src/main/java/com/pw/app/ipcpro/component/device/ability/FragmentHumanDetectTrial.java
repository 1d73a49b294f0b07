/*
 * Fragment for the human detection trial. newInstance() logs and attaches an empty argument
 * bundle, and the class holds a package-private PresenterHumanDetectTrial field.
 */
package com.pw.app.ipcpro.component.device.ability;

import android.os.Bundle;

import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.device.ability.PresenterHumanDetectTrial;

import logging.Logger;

public class FragmentHumanDetectTrial extends FragmentWithPresenter {

    private static final String TAG = "FragmentHumanDetectTrial";

    PresenterHumanDetectTrial presenter;

    public static FragmentHumanDetectTrial newInstance() {
        Logger.debug("[FragmentHumanDetectTrial]newInstance() called");
        // An empty bundle keeps getArguments() non-null.
        Bundle args = new Bundle();
        FragmentHumanDetectTrial fragment = new FragmentHumanDetectTrial();
        fragment.setArguments(args);
        return fragment;
    }
}
