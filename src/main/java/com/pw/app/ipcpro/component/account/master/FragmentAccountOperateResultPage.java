/*
 * Inflates the result page shown after an account operation. newInstance stores the page type
 * under KeyPageOperatePath, so the expected values are the AccountPageOperatePath codes.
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
import com.pw.app.ipcpro.presenter.account.master.PresenterAccountOperateResultPage;

public class FragmentAccountOperateResultPage extends FragmentWithPresenter {
    PresenterAccountOperateResultPage presenter;


    /**
     * Uses setArguments rather than a constructor parameter, so the framework can recreate the
     * fragment with the same type.
     */
    public static FragmentAccountOperateResultPage newInstance(int pageType) {
        Bundle args = new Bundle();
        args.putInt(AccountPageOperatePath.KeyPageOperatePath, pageType);
        FragmentAccountOperateResultPage fragment = new FragmentAccountOperateResultPage();
        fragment.setArguments(args);
        return fragment;
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_account_operate_result_page, container, false);
    }



}
