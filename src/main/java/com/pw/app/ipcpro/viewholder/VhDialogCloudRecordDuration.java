/*
 * Caches the views of a dialog offering two record length options, each with its own row, icon and
 * label, plus confirm and close controls.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.pw.app.ipcpro.R;

public class VhDialogCloudRecordDuration {
    public static int LAYOUT_RES = R.layout.j4;
    public LinearLayoutCompat vContainer;
    public AppCompatTextView vContent;
    /**
     * The row, its icon and its label are three separate references. Changing one does not change
     * the others, so a caller that marks an option must update each view it needs; the same holds
     * for the vThirty group.
     */
    public LinearLayout vTen;
    public AppCompatImageView vTenIcon;
    public AppCompatTextView vTenSec;
    public LinearLayout vThirty;
    public AppCompatImageView vThirtyIcon;
    public AppCompatTextView vThirtySec;
    public AppCompatTextView vConfirm;
    public AppCompatImageView vClose;

    /**
     * Lookups run in a different order from the field declarations. Order has no effect because
     * each call is independent and only assigns its own field.
     */
    public VhDialogCloudRecordDuration(View v) {
        vContainer = v.findViewById(R.id.cb);
        vContent = v.findViewById(R.id.gb);
        vTen = v.findViewById(R.id.Pu);
        vTenSec = v.findViewById(R.id.Ru);
        vTenIcon = v.findViewById(R.id.Qu);
        vThirty = v.findViewById(R.id.Pv);
        vThirtySec = v.findViewById(R.id.Sv);
        vThirtyIcon = v.findViewById(R.id.Qv);
        vConfirm = v.findViewById(R.id.Ra);
        vClose = v.findViewById(R.id.ka);
    }
}
