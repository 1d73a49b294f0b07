/*
 * Inflates the account setup page. newInstance stores a flow code under KeyPageOperatePath, so the
 * code stays in the fragment's arguments.
 */
package com.pw.app.ipcpro.component.account.master;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.account.master.PresenterAccountSetUpAccountPage;

public class FragmentAccountSetUpAccountPage extends FragmentWithPresenter {
    PresenterAccountSetUpAccountPage presenter;


    /**
     * Accepts any int and stores it unchanged; AccountPageOperatePath lists the expected codes.
     */
    public static FragmentAccountSetUpAccountPage newInstance(int pathToFindPassword) {
        Bundle args = new Bundle();
        args.putInt(AccountPageOperatePath.KeyPageOperatePath, pathToFindPassword);
        FragmentAccountSetUpAccountPage fragment = new FragmentAccountSetUpAccountPage();
        fragment.setArguments(args);
        return fragment;
    }
    @Nullable
    @Override
    public android.view.View onCreateView(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup container, @Nullable  android.os.Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_account_set_up_account_page, container, false);
    }
}
