/*
 * Caches the widgets of a settings row with a title text and a switch, looked up once by resource
 * id.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.app.ipcpro.R;
import com.un.componentax.widget.SwitchNoWatch;

public class VhItemAppSettingPlayNvSub extends BaseViewHolder {
    public LinearLayout vAll;
    public AppCompatTextView vTitle;
    public SwitchNoWatch vSwitch;

    /**
     * Only three lookups run here. The mw id must resolve to a text view in this row's layout.
     */
    public VhItemAppSettingPlayNvSub(View view) {
        super(view);
        vAll = view.findViewById(R.id.E4);

        vTitle = view.findViewById(R.id.mw);

        vSwitch = view.findViewById(R.id.yu);
    }
}
