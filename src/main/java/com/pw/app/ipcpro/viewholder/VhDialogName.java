/*
 * Binds a name dialog: a title, a name input, a recommended-name text with a RecyclerView, and
 * cancel and confirm texts. The input field is called vWifiName and is read from the id vWifiName
 * in dialog_name, so renaming it in the layout means renaming the lookup here too.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.pw.app.ipcpro.R;
import com.un.componentax.widget.EditTextNoWatch;

public class VhDialogName {
    public static int LAYOUT_RES = R.layout.dialog_name;
    public AppCompatTextView vDialogTitle;
    public EditTextNoWatch vWifiName;
    public AppCompatTextView vRecommendName;
    public RecyclerView vRecyclerView;
    public AppCompatTextView vCancel;
    public AppCompatTextView vConfirm;

    public VhDialogName(View view) {
        vDialogTitle = view.findViewById(R.id.vDialogTitle);
        vWifiName = view.findViewById(R.id.vWifiName);
        vRecommendName = view.findViewById(R.id.vRecommendName);
        vRecyclerView = view.findViewById(R.id.vRecyclerView);
        vCancel = view.findViewById(R.id.vCancel);
        vConfirm = view.findViewById(R.id.vConfirm);
    }
}
