/*
 * Binds the seven widgets of the Fw upgrade fail dialog layout to public fields: an icon, a title,
 * a description, a check row holding a check image, and update and cancel texts. No state or
 * listeners live in this class, so the check image's look and all click handling are left to the
 * caller.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;

public class VhDialogFwUpgradeFail {
    public static int LAYOUT_RES = R.layout.dialog_fw_upgrade_fail;
    public AppCompatImageView vIcon;
    public AppCompatTextView vTitle;
    public AppCompatTextView vDesc;
    public LinearLayout vCheckLayout;
    public AppCompatImageView vCheckImage;
    public AppCompatTextView vUpdate;
    public AppCompatTextView vCancel;

    public VhDialogFwUpgradeFail(View view) {
        vIcon = view.findViewById(R.id.vIcon);
        vTitle = view.findViewById(R.id.vTitle);
        vDesc = view.findViewById(R.id.vDesc);
        vCheckLayout = view.findViewById(R.id.vCheckLayout);
        vCheckImage = view.findViewById(R.id.vCheckImage);
        vUpdate = view.findViewById(R.id.vUpdate);
        vCancel = view.findViewById(R.id.vCancel);
    }
}
