/*
 * Inflates the region selection page and calls the presenter's onResume each time the fragment
 * resumes, if a presenter is set. newInstance passes no arguments.
 */
package com.pw.app.ipcpro.component.account.master;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.account.master.PresenterAccountSelectRegionPage;

public class FragmentAccountSelectRegionPage extends FragmentWithPresenter {
    PresenterAccountSelectRegionPage presenter;


    public static FragmentAccountSelectRegionPage newInstance() {
        return new FragmentAccountSelectRegionPage();
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_account_select_region_page, container, false);
    }

    /**
     * Calls super.onResume first, so the fragment is already resumed when the presenter runs.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (presenter!= null) {
            presenter.onResume();
        }
    }
}
