/*
 * Holds the three option rows, their two dividers and a cancel view of a bottom selection dialog,
 * all resolved once from a root view.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;

public class VhDialogBottomSelection {
    public static int LAYOUT_RES = R.layout.h4;
    public AppCompatTextView vFirstSelection;
    /**
     * Typed as plain View, so the divider can be any view class in the layout without a cast
     * failure; the same holds for vDividingLine2.
     */
    public View vDividingLine;
    public AppCompatTextView vSecondSelection;
    public View vDividingLine2;
    public AppCompatTextView vThirdSelection;
    public AppCompatTextView vCancel;

    /**
     * Each field is null if its id is absent under v.
     */
    public VhDialogBottomSelection(View v) {
        vFirstSelection = v.findViewById(R.id.af);
        vDividingLine = v.findViewById(R.id.id);
        vSecondSelection = v.findViewById(R.id.ur);
        vDividingLine2 = v.findViewById(R.id.jd);
        vThirdSelection = v.findViewById(R.id.Ov);
        vCancel = v.findViewById(R.id.k9);
    }
}
