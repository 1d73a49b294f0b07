/*
 * Binds the widgets of a network instability dialog: a device icon, a title, a no-more-reminders
 * row holding an AppCompatCheckBox, and a confirm text. The checkbox's checked state lives only in
 * the widget, so it must be read before the dialog's view is discarded if the choice is to be
 * kept.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.pw.app.ipcpro.R;

public class VhDialogNetworkInstability {
    public static int LAYOUT_RES = R.layout.dialog_network_instability;
    public AppCompatImageView ivDeviceIcon;
    public AppCompatTextView tvTitle;
    public LinearLayoutCompat llNoMoreReminders;
    public AppCompatCheckBox cbNoMoreReminders;
    public AppCompatTextView tvConfirm;

    public VhDialogNetworkInstability(View view) {
        ivDeviceIcon = view.findViewById(R.id.ivDeviceIcon);
        tvTitle = view.findViewById(R.id.tvTitle);
        llNoMoreReminders = view.findViewById(R.id.llNoMoreReminders);
        cbNoMoreReminders = view.findViewById(R.id.cbNoMoreReminders);
        tvConfirm = view.findViewById(R.id.tvConfirm);
    }
}
