/*
 * Caches the widgets of a settings row with a name and a tappable date area that holds the date
 * text, looked up once by resource id.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.app.ipcpro.R;

public class VhItemAppSettingSelectDate extends BaseViewHolder {
    public LinearLayout vAll;
    public AppCompatTextView vSettingName;
    public LinearLayout vSelectDate;
    public AppCompatTextView vDate;

    public VhItemAppSettingSelectDate(View view) {
        super(view);
        vAll = view.findViewById(R.id.E4);
        vSettingName = view.findViewById(R.id.ls);
        // The date area is a LinearLayout separate from the text inside it, so a handler can be
        // set on the area while the text is updated.
        vSelectDate = view.findViewById(R.id.Ir);
        vDate = view.findViewById(R.id.ec);
    }
}
