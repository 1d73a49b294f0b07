/*
 * Inflates the third-party related login page from a fixed layout. newInstance sets no arguments,
 * so this page carries no AccountPageOperatePath code.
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
import com.pw.app.ipcpro.presenter.account.master.PresenterAccountThirdRelateLoginPage;

public class FragmentAccountThirdRelateLoginPage extends FragmentWithPresenter {
    PresenterAccountThirdRelateLoginPage presenter;

    public static FragmentAccountThirdRelateLoginPage newInstance() {
        return new FragmentAccountThirdRelateLoginPage();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_account_third_relate_login_page, container, false);
    }
}
