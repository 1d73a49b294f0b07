/*
 * Caches a root layout, a LinearLayoutTab from the imported tab-layout package, a text view and a
 * LinearLayout for tab content. The lookups happen once, and if the view under R.id.vTabContainer
 * is not a LinearLayoutTab, construction throws ClassCastException.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.app.ipcpro.R;
import com.un.componentax.widget.tablayout.LinearLayoutTab;

public class VhItemTabContainer extends BaseViewHolder {


    public LinearLayout       vAll;
    public LinearLayoutTab    vTabContainer;
    public AppCompatTextView  vExplain;
    public LinearLayout       vTabContent;

    public VhItemTabContainer(View v) {
        super(v);

        vAll = v.findViewById(R.id.vAll);
        vTabContainer = v.findViewById(R.id.vTabContainer);
        vExplain = v.findViewById(R.id.vExplain);
        vTabContent = v.findViewById(R.id.vTabContent);


    }
}
