/*
 * Binds the widgets of the vh_rich_sheet_list_dialog layout to public fields: a title row with a
 * LisPressTextView on each side, a RecyclerView list, a view below the list and a bottom
 * LisPressTextView. All lookups run once in the constructor against the root it is given.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.widget.lis.LisPressTextView;

public class VhRichSheetListDialog {
    public static int LAYOUT_RES = R.layout.vh_rich_sheet_list_dialog;

    public LinearLayout vRootLayout;
    public LinearLayout vTitleLayout;
    public LisPressTextView vLeftTopButton;
    public AppCompatTextView vTitle;
    public LisPressTextView vRightTopButton;
    public RecyclerView vList;
    /**
     * Declared as a plain TextView rather than AppCompatTextView, so the view with this id may be
     * either kind; any other widget class here throws ClassCastException in the constructor.
     */
    public TextView vListMarginBottomView;
    public LisPressTextView vBottomButton;

    public VhRichSheetListDialog(View v) {
        vRootLayout = v.findViewById(R.id.vRootLayout);
        vTitleLayout = v.findViewById(R.id.vTitleLayout);
        vLeftTopButton = v.findViewById(R.id.vLeftTopButton);
        vTitle = v.findViewById(R.id.vTitle);
        vRightTopButton = v.findViewById(R.id.vRightTopButton);
        vList = v.findViewById(R.id.vList);
        vListMarginBottomView = v.findViewById(R.id.vListMarginBottomView);
        vBottomButton = v.findViewById(R.id.vBottomButton);
    }
}
