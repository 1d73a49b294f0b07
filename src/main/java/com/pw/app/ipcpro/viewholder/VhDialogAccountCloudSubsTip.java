/*
 * Holds the four interactive views of the dialog_account_cloud_subs_tip layout, a close area and
 * three texts. Each is found by id once, when the caller passes the inflated root view.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;

public class VhDialogAccountCloudSubsTip {
    public static int               LAYOUT_RES = R.layout.dialog_account_cloud_subs_tip;

    public LinearLayout             vClose;
    public AppCompatTextView        vCancelSubsTip;
    public AppCompatTextView        vNext;
    public AppCompatTextView        vCancel;

    public VhDialogAccountCloudSubsTip(View view) {
        vClose = view.findViewById(R.id.vClose);
        vCancelSubsTip = view.findViewById(R.id.vCancelSubsTip);
        vNext = view.findViewById(R.id.vNext);
        vCancel = view.findViewById(R.id.vCancel);
    }
}
