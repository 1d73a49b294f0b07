/*
 * Binds the root LinearLayout, the title, the RecyclerView and the bottom button of the
 * dialog_sheet_list layout to public fields. Each one is looked up by ID from the constructor's
 * view, and an ID that is not found yields null.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.pw.app.ipcpro.R;

public class VhDialogSheetList {

    public static int LAYOUT_RES = R.layout.dialog_sheet_list;

    public LinearLayout vRootLayout;
    public AppCompatTextView vTitle;
    public RecyclerView vList;
    public AppCompatTextView vBottomButton;

    public VhDialogSheetList(View view) {
        vRootLayout = view.findViewById(R.id.v_root_layout);
        vTitle = view.findViewById(R.id.v_title);
        vList = view.findViewById(R.id.v_list);
        vBottomButton = view.findViewById(R.id.v_bottom_button);
    }
}
