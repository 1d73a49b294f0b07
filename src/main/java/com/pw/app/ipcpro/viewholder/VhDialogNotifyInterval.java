/*
 * Binds the views of the dialog_notify_interval layout to public fields: one cancel text plus
 * three row and icon pairs for the 1, 5 and 10 minute choices, all found by ID in the constructor.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;

public class VhDialogNotifyInterval {

    public static int LAYOUT_RES = R.layout.dialog_notify_interval;

    public AppCompatTextView vCancel;
    /**
     * Rows and icons come in matched pairs (vLayout1min with v1minIcon, and the same for 5 and
     * 10), so code that marks one choice must touch both fields of that pair.
     */
    public LinearLayout vLayout1min;
    public AppCompatImageView v1minIcon;
    public LinearLayout vLayout5min;
    public AppCompatImageView v5minIcon;
    public LinearLayout vLayout10min;
    public AppCompatImageView v10minIcon;

    /**
     * Lookups follow field order; none depends on another, so reordering them changes nothing.
     */
    public VhDialogNotifyInterval(View view) {
        vCancel = view.findViewById(R.id.vCancel);
        vLayout1min = view.findViewById(R.id.vLayout1min);
        v1minIcon = view.findViewById(R.id.v1minIcon);
        vLayout5min = view.findViewById(R.id.vLayout5min);
        v5minIcon = view.findViewById(R.id.v5minIcon);
        vLayout10min = view.findViewById(R.id.vLayout10min);
        v10minIcon = view.findViewById(R.id.v10minIcon);
    }
}
