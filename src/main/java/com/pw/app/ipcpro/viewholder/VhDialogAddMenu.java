/*
 * Binds the two entries of the dialog_add_menu layout, each a LinearLayout wrapping a text, plus
 * the divider between them.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;

public class VhDialogAddMenu {
    public static int LAYOUT_RES = R.layout.dialog_add_menu;

    public LinearLayout         vAddDeviceLayout;
    public AppCompatTextView    vAddDevice;
    public View                 vDivider;
    public LinearLayout         vAddGroupLayout;
    public AppCompatTextView    vAddGroup;

    public VhDialogAddMenu(View view) {
        vAddDeviceLayout = view.findViewById(R.id.vAddDeviceLayout);
        vAddDevice = view.findViewById(R.id.vAddDevice);
        // The divider is held as a plain View, so any view class at that id satisfies the
        // assignment.
        vDivider = view.findViewById(R.id.vDivider);
        vAddGroupLayout = view.findViewById(R.id.vAddGroupLayout);
        vAddGroup = view.findViewById(R.id.vAddGroup);
    }
}
