/*
 * Hosts a presenter-driven page whose view is inflated from a fixed layout. The only way in is the
 * factory, which stores an operate-path integer in the arguments. On destroy, the fragment hands
 * teardown to the presenter when one is attached.
 */
package com.pw.app.ipcpro.component.account.master;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.account.master.PresenterAccountVerifyCodePage;

public class FragmentAccountVerifyCodePage extends FragmentWithPresenter {

    PresenterAccountVerifyCodePage presenter;

    /**
     * The integer goes into the arguments Bundle under "keyPageOperatePath", so it survives
     * fragment re-creation; any reader must use that exact key.
     */
    public static FragmentAccountVerifyCodePage newInstance(int pageOperatePath) {
        Bundle arg = new Bundle();
        arg.putInt("keyPageOperatePath", pageOperatePath);
        FragmentAccountVerifyCodePage f = new FragmentAccountVerifyCodePage();
        f.setArguments(arg);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; passing true would attach it twice.
        return inflater.inflate(R.layout.i, container, false);
    }

    @Override
    public void onDestroy() {
        // The null check makes destroy a no-op for the presenter when none was assigned, and the
        // presenter is released before the base class tears the fragment down.
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }
}
