/*
 * Fragment for the linkage trial screen. newInstance() logs the call and attaches an empty
 * argument bundle, and the class holds a package-private PresenterElroTroLinkageTrial field.
 */
package com.pw.app.ipcpro.component.device.ability;

import android.os.Bundle;

import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.device.ability.PresenterElroTroLinkageTrial;

import logging.Logger;

/**
 * 枪球联动试用
 */

public class FragmentElroTroLinkageTrial extends FragmentWithPresenter {

    private static final String TAG = "FragmentElroTroLinkageTrial";

    PresenterElroTroLinkageTrial presenter;

    public static FragmentElroTroLinkageTrial newInstance() {
        Logger.debug("[FragmentElroTroLinkageTrial]newInstance() called");
        // An empty bundle still makes getArguments() non-null for this fragment.
        Bundle args = new Bundle();
        FragmentElroTroLinkageTrial fragment = new FragmentElroTroLinkageTrial();
        fragment.setArguments(args);
        return fragment;
    }

}
