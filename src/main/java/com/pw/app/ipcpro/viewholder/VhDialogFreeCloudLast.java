/*
 * Keeps the cancel and confirm controls of the free cloud last dialog, both CardViews, found by id
 * in the view passed to the constructor.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.cardview.widget.CardView;

import com.pw.app.ipcpro.R;

public class VhDialogFreeCloudLast {
    public static int LAYOUT_RES = R.layout.dialog_free_cloud_last;
    public CardView vCancel;
    public CardView vConfirm;

    public VhDialogFreeCloudLast(View view) {
        vCancel = view.findViewById(R.id.vCancel);
        vConfirm = view.findViewById(R.id.vConfirm);
    }
}
