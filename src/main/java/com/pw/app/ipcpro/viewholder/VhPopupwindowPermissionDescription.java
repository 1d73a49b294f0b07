/*
 * Binds a title and a description text view; the fields tvTitle and tvDescription are found by the
 * ids descriptionTitle and description.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;

public class VhPopupwindowPermissionDescription {
    public static int LAYOUT_RES = R.layout.layoutPopupwindowPermissionDescription;
    public AppCompatTextView tvTitle;
    public AppCompatTextView tvDescription;

    public VhPopupwindowPermissionDescription(View view) {
        tvTitle = view.findViewById(R.id.descriptionTitle);
        tvDescription = view.findViewById(R.id.description);
    }
}
