/*
 * Resolves a row container, an image and the cancel and confirm texts of the dialog_preinstalled
 * layout by ID during construction and keeps them in public fields.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;

public class VhDialogPreinstalled {

    public static int LAYOUT_RES = R.layout.dialog_preinstalled;

    public LinearLayout ll_id;
    public ImageView vImageView;
    public AppCompatTextView vCancel;
    public AppCompatTextView vConfirm;

    public VhDialogPreinstalled(View view) {
        // ll_id is a LinearLayout found under the resource ID R.id.ll_id and is looked up like the
        // other fields.
        ll_id=view.findViewById(R.id.ll_id);
        vImageView = view.findViewById(R.id.vImageView);
        vCancel = view.findViewById(R.id.vCancel);
        vConfirm = view.findViewById(R.id.vConfirm);
    }
}
