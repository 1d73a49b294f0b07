/*
 * Binds a RecycleViewMaxHeight list and a cancel text view from a dialog_timezone_select root; the
 * view under id list must be of that type, or the assignment throws.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;
import com.pw.rv.RecycleViewMaxHeight;

public class VhDialogTimezoneSelect {
    public static int LAYOUT_RES = R.layout.dialog_timezone_select;

    public RecycleViewMaxHeight vList;
    public AppCompatTextView vCancel;

    public VhDialogTimezoneSelect(View v) {
        vList = v.findViewById(R.id.list);
        vCancel = v.findViewById(R.id.cancel);
    }
}
