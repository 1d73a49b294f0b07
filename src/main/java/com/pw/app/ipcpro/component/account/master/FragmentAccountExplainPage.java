/*
 * Inflates a fixed layout for an explanation page in the account flow. The kind of explanation
 * comes in through newInstance and is stored as an int argument under EXPLAIN_TYPE_KEY. Apart from
 * storing that argument, this class only inflates the view.
 */
package com.pw.app.ipcpro.component.account.master;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.account.master.PresenterAccountExplainPage;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class FragmentAccountExplainPage extends FragmentWithPresenter {
    PresenterAccountExplainPage presenter;
    public static final String EXPLAIN_TYPE_KEY = "explainType";

    /**
     * Stores the kind with setArguments, so it survives when the fragment is recreated.
     */
    public static FragmentAccountExplainPage newInstance(int explainType) {
        Bundle args = new Bundle();
        args.putInt(EXPLAIN_TYPE_KEY, explainType);
        FragmentAccountExplainPage fragment = new FragmentAccountExplainPage();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_account_explain_page, container, false);
    }

    /**
     * Only one kind is defined: the page for a verification code that was not received.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({ExplainType.TypeNotReceivedVerifyCode})
    public @interface ExplainType {
        int TypeNotReceivedVerifyCode = 0;
    }
}
