/*
 * Binds the widgets of a dialog that takes a Wi-Fi name and password: a title, two EditTextNoWatch
 * inputs, unseen and seen images, and cancel and confirm texts.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;
import com.un.componentax.widget.EditTextNoWatch;

public class VhDialogInputWifiNameAndPassword {
    public static int LAYOUT_RES = R.layout.dialog_input_wifi_name_and_password;
    public AppCompatTextView vDialogTitle;
    public EditTextNoWatch vWifiName;
    public EditTextNoWatch vWifiPassword;
    /**
     * vUnseen and vSeen are separate images, and the caller must show one and hide the other to
     * match the password field's visibility.
     */
    public AppCompatImageView vUnseen;
    public AppCompatImageView vSeen;
    public AppCompatTextView vCancel;
    public AppCompatTextView vConfirm;

    public VhDialogInputWifiNameAndPassword(View view) {
        vDialogTitle = view.findViewById(R.id.vDialogTitle);
        vWifiName = view.findViewById(R.id.vWifiName);
        vWifiPassword = view.findViewById(R.id.vWifiPassword);
        vUnseen = view.findViewById(R.id.vUnseen);
        vSeen = view.findViewById(R.id.vSeen);
        vCancel = view.findViewById(R.id.vCancel);
        vConfirm = view.findViewById(R.id.vConfirm);
    }
}
