/*
 * Binds the back control and the unregister button of an account removal page. Both are option bar
 * widgets from the bar package rather than plain views, so the layout must use those classes for
 * the casts to succeed.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.widget.bar.OptionBarStateImageView;
import com.pw.app.ipcpro.widget.bar.OptionBarStateTextView;

public class VhUnregisterAccountPage {
    public static int LAYOUT_RES = R.layout.vh_unregister_account_page;
    public OptionBarStateImageView vBack;
    public OptionBarStateTextView vUnregisterBtn;

    public VhUnregisterAccountPage(View rootView) {
        vBack = rootView.findViewById(R.id.viewId2131362737);
        vUnregisterBtn = rootView.findViewById(R.id.viewId2131364200);
    }
}
