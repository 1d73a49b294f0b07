/*
 * Caches a LinearLayout and five text views looked up by id in the root view handed to the
 * constructor. The root should be inflated from LAYOUT_RES, since any id absent from it leaves its
 * field null.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;

public class VhEmptyShare {
    public LinearLayout sharell;
    public AppCompatTextView vShareHint1;
    public AppCompatTextView vShareHint2;
    public AppCompatTextView vShareHint3;
    public AppCompatTextView vShareHint4;
    public AppCompatTextView vHere;
    public static int LAYOUT_RES = R.layout.vhEmptyShare;
    public VhEmptyShare(View root) {
        sharell = root.findViewById(R.id.sharell);
        vShareHint1 = root.findViewById(R.id.vShareHint1);
        vShareHint2 = root.findViewById(R.id.vShareHint2);
        vShareHint3 = root.findViewById(R.id.vShareHint3);
        vShareHint4 = root.findViewById(R.id.vShareHint4);
        vHere = root.findViewById(R.id.vHere);
    }
}
