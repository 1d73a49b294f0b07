/*
 * Caches five views of a tab item: a root LinearLayout and an inner one, an icon, and two text
 * views, each found by id once.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.app.ipcpro.R;

public class VhItemTab extends BaseViewHolder {


    public LinearLayout       vAll;
    public AppCompatTextView  vServerInfo;
    public LinearLayout       vLineLayout;
    public AppCompatImageView vIcon;
    public AppCompatTextView  vText;

    public VhItemTab(View v) {
        super(v);

        vAll = v.findViewById(R.id.vAll);
        vServerInfo = v.findViewById(R.id.vServerInfo);
        // vLineLayout is a second LinearLayout, distinct from vAll. Both are searched from v, so
        // how they are nested in the layout does not matter.
        vLineLayout = v.findViewById(R.id.vLineLayout);
        vIcon = v.findViewById(R.id.vIcon);
        vText = v.findViewById(R.id.vText);


    }
}
