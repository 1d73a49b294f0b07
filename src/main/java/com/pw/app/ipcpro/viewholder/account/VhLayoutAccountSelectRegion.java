/*
 * Binds a region choice page: a back control, a region row with its text, and a next control. Each
 * is looked up once in the given view and kept in a public field.
 */
package com.pw.app.ipcpro.viewholder.account;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.widget.bar.OptionBarStateImageView;
import com.pw.app.ipcpro.widget.bar.OptionBarStateLinearLayout;
import com.pw.app.ipcpro.widget.bar.OptionBarStateTextView;

public class VhLayoutAccountSelectRegion {
    public static int LAYOUT_RES = R.layout.layout_account_select_region;
    public OptionBarStateImageView vBack;
    public OptionBarStateLinearLayout vSelectRegionLayout;
    public AppCompatTextView vRegionText;
    public OptionBarStateTextView vNext;

    /**
     * region_text is also used by the login holder, but the lookup is scoped to this view, so the
     * two do not collide.
     */
    public VhLayoutAccountSelectRegion(View view) {
        vBack = view.findViewById(R.id.back);
        vSelectRegionLayout = view.findViewById(R.id.select_region_layout);
        vRegionText = view.findViewById(R.id.region_text);
        vNext = view.findViewById(R.id.next);
    }
}
