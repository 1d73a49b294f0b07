/*
 * Binds the back control and the single account option bar of layout_third_account_bind_page; both
 * are custom option-bar widgets, so the layout must declare those ids with these types or the
 * assignments throw ClassCastException.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.widget.bar.OptionBarStateImageView;
import com.pw.app.ipcpro.widget.bar.OptionBarView;

public class VhThirdAccountBindPage {

    public static int LAYOUT_RES = R.layout.layout_third_account_bind_page;

    public OptionBarStateImageView vBack;

    public OptionBarView vBarThirdGoogle;

    public VhThirdAccountBindPage(View itemView) {
        vBack = itemView.findViewById(R.id.vBack);
        vBarThirdGoogle = itemView.findViewById(R.id.vBarThirdGoogle);
    }
}
