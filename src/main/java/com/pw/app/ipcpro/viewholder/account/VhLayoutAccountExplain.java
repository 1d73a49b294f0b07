/*
 * Binds an explanation page: a back control, a title, a body text and a next control, each found
 * once in the given view and kept in public fields.
 */
package com.pw.app.ipcpro.viewholder.account;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.widget.bar.OptionBarStateImageView;
import com.pw.app.ipcpro.widget.bar.OptionBarStateTextView;

public class VhLayoutAccountExplain {
    public static int LAYOUT_RES = R.layout.layout_account_explain;
    public OptionBarStateImageView vBack;
    public AppCompatTextView vExplainTitle;
    public AppCompatTextView vExplainContext;
    public OptionBarStateTextView vNext;

    /**
     * If the view under back or next is not the matching OptionBarState widget, the assignment
     * throws ClassCastException.
     */
    public VhLayoutAccountExplain(View view) {
        vBack = view.findViewById(R.id.back);
        vExplainTitle = view.findViewById(R.id.explain_title);
        vExplainContext = view.findViewById(R.id.explain_context);
        vNext = view.findViewById(R.id.next);
    }
}
