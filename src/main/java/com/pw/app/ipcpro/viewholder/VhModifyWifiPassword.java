/*
 * Binds the Wi-Fi password change screen: two parallel input groups plus a back row and a modify
 * button, all resolved by id in the constructor. Each input group is a clip row, an
 * EditTextNoWatch and a show/hide icon.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;
import com.un.componentax.widget.EditTextNoWatch;

public class VhModifyWifiPassword {
    public static int LAYOUT_RES = R.layout.layoutModifyWifiPassword;

    public LinearLayout vBack;
    public LinearLayout vClipPsw;
    public EditTextNoWatch vPsw;
    public AppCompatImageView vHideShowPsw;

    /**
     * This group mirrors the first one field for field, with its ids suffixed 2; an edit to either
     * group needs the matching change in the other.
     */
    public LinearLayout vClipPsw2;
    public EditTextNoWatch vPsw2;
    public AppCompatImageView vHideShowPsw2;

    public AppCompatTextView vModify;

    public VhModifyWifiPassword(View root) {
        vBack = root.findViewById(R.id.vBack);
        vClipPsw = root.findViewById(R.id.vClipPsw);
        vPsw = root.findViewById(R.id.vPsw);
        vHideShowPsw = root.findViewById(R.id.vHideShowPsw);
        vClipPsw2 = root.findViewById(R.id.vClipPsw2);
        vPsw2 = root.findViewById(R.id.vPsw2);
        vHideShowPsw2 = root.findViewById(R.id.vHideShowPsw2);
        vModify = root.findViewById(R.id.vModify);
    }
}
