/*
 * Caches the back container, the EditText, the search and history labels and the RecyclerView of
 * the dialog_share_setting_add_search layout, each found by ID once in the constructor.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.pw.app.ipcpro.R;

public class VhDialogShareSettingAddSearch {

    public  static  int LAYOUT_RES = R.layout.dialog_share_setting_add_search;

    public LinearLayout vBack;
    public EditText vEditShare;
    public AppCompatTextView vSearch;
    public AppCompatTextView vHistoryText;
    public RecyclerView vShareList;

    public VhDialogShareSettingAddSearch(View view) {
        // vBack is typed as LinearLayout, so v_back must be a LinearLayout or a subclass in the
        // layout.
        vBack = view.findViewById(R.id.v_back);
        vEditShare = view.findViewById(R.id.v_edit_share);
        vSearch = view.findViewById(R.id.v_search);
        vHistoryText = view.findViewById(R.id.v_history_text);
        vShareList = view.findViewById(R.id.v_share_list);
    }
}
