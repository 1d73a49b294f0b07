/*
 * Binds a back button, a title and body text pair, and a next button from a given view, each found
 * by id once when the holder is built.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.widget.bar.OptionBarStateImageView;
import com.pw.app.ipcpro.widget.bar.OptionBarStateTextView;

public class VhAccountExplain {
    public static int LAYOUT_RES = R.layout.layout_account_explain;

    public OptionBarStateImageView vBack;
    public AppCompatTextView vExplainTitle;
    public AppCompatTextView vExplainContext;
    public OptionBarStateTextView vNext;

    public VhAccountExplain(View v) {
        vBack = v.findViewById(R.id.vBack);
        vExplainTitle = v.findViewById(R.id.vExplainTitle);
        vExplainContext = v.findViewById(R.id.vExplainContext);
        // The fields are public and not final, so callers can read or reassign them after
        // construction.
        vNext = v.findViewById(R.id.vNext);
    }
}
