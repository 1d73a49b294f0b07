/*
 * Binds the delete account info screen: a back control, a tip text and an agree text. They are
 * resolved once from a root inflated from LAYOUT_RES, so callers can set text and click handlers.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;

public class VhDeleteAccountInfo {
    public static int LAYOUT_RES = R.layout.delete_account_info;

    public LinearLayout vBack;
    public AppCompatTextView vDeleteInfoTip;
    public AppCompatTextView vAgree;

    public VhDeleteAccountInfo(View rootView) {
        vBack = rootView.findViewById(R.id.back);
        vDeleteInfoTip = rootView.findViewById(R.id.delete_info_tip);
        vAgree = rootView.findViewById(R.id.agree);
    }
}
