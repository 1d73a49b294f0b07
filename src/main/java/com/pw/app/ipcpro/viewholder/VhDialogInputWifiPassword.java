/*
 * Binds a title, Wi-Fi name and password inputs, and cancel and confirm texts for the Wi-Fi
 * password dialog. Unlike the name-and-password dialog it has no seen or unseen images, though it
 * still looks up a vWifiName field.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;
import com.un.componentax.widget.EditTextNoWatch;

public class VhDialogInputWifiPassword {
    public static int LAYOUT_RES = R.layout.dialog_input_wifi_password;
    public AppCompatTextView vDialogTitle;
    public EditTextNoWatch vWifiName;
    public EditTextNoWatch vWifiPassword;
    public AppCompatTextView vCancel;
    public AppCompatTextView vConfirm;

    public VhDialogInputWifiPassword(View view) {
        vDialogTitle = view.findViewById(R.id.vDialogTitle);
        vWifiName = view.findViewById(R.id.vWifiName);
        vWifiPassword = view.findViewById(R.id.vWifiPassword);
        vCancel = view.findViewById(R.id.vCancel);
        vConfirm = view.findViewById(R.id.vConfirm);
    }
}
