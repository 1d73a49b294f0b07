/*
 * Inflates the one-tap login page. newInstance stores an AccountPageOperatePath code under
 * KeyPageOperatePath. onDestroy tells the presenter, if one is set, before calling super.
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
import com.pw.app.ipcpro.presenter.account.master.PresenterAccountOneTapLoginPage;

public class FragmentAccountOneTapLoginPage extends FragmentWithPresenter {
    PresenterAccountOneTapLoginPage presenter;


    /**
     * The code goes into the arguments Bundle, so it is restored when the fragment is recreated
     * without any setter being called again.
     */
    public static FragmentAccountOneTapLoginPage newInstance(int pathToFindPassword) {
        Bundle args = new Bundle();
        args.putInt(AccountPageOperatePath.KeyPageOperatePath, pathToFindPassword);
        FragmentAccountOneTapLoginPage fragment = new FragmentAccountOneTapLoginPage();
        fragment.setArguments(args);
        return fragment;
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_account_one_tap_login_page, container, false);
    }

    @Override
    public void onDestroy() {
        if (presenter!=null){
            presenter.onDestroy();
        }
        super.onDestroy();
    }


}
