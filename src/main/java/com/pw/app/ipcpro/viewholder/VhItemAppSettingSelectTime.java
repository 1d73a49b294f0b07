/*
 * Caches the widgets of a settings row with a name and two selectable areas, one for the start
 * time and one for the end time, each holding its own text. All are looked up once by resource id.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.app.ipcpro.R;

public class VhItemAppSettingSelectTime extends BaseViewHolder {
    public LinearLayout vAll;
    public AppCompatTextView vSettingName;

    public LinearLayout vSelectStartTime;
    public AppCompatTextView vStartTime;

    public LinearLayout vSelectEndTime;
    public AppCompatTextView vEndTime;

    public VhItemAppSettingSelectTime(View view) {
        super(view);
        vAll = view.findViewById(R.id.E4);
        vSettingName = view.findViewById(R.id.ls);
        // The start area and start text come from separate ids, Mr and Ot, as do the end area and
        // end text, Jr and de, so the containers can react to taps while the texts show values.
        vSelectStartTime = view.findViewById(R.id.Mr);
        vStartTime = view.findViewById(R.id.Ot);
        vSelectEndTime = view.findViewById(R.id.Jr);
        vEndTime = view.findViewById(R.id.de);
    }
}
