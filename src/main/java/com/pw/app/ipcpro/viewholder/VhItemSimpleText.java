/*
 * Caches a LisPressFrameLayout root and a TextView from a row by id. vText is typed as the
 * framework TextView, so the layout may use an AppCompatTextView there as well.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.widget.lis.LisPressFrameLayout;

public class VhItemSimpleText extends BaseViewHolder {


    public LisPressFrameLayout vRootLayout;
    public TextView            vText;

    public VhItemSimpleText(View v) {
        super(v);
        vRootLayout = v.findViewById(R.id.vRootLayout);
        vText = v.findViewById(R.id.vText);
    }
}
