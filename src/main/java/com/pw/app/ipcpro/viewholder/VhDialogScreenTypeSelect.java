/*
 * Binds two parallel groups of views from the dialog_screen_type_select layout to public fields at
 * construction; each group is a LinearLayout, an icon and a label.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;

public class VhDialogScreenTypeSelect {

    public static int LAYOUT_RES = R.layout.dialog_screen_type_select;

    public LinearLayout llOri;
    public AppCompatImageView vOrigionIcon;
    public AppCompatTextView vOrigionText;


    public LinearLayout llFull;
    public AppCompatImageView vFullIcon;
    public AppCompatTextView vFullText;

    public VhDialogScreenTypeSelect(View view) {
        // The field names follow the layout's own spelling of these IDs, so renaming one side
        // means changing both.
        llOri = view.findViewById(R.id.ll_ori);
        vOrigionIcon = view.findViewById(R.id.v_origion_icon);
        vOrigionText = view.findViewById(R.id.v_origion_text);

        llFull = view.findViewById(R.id.ll_full);
        vFullIcon = view.findViewById(R.id.v_full_icon);
        vFullText = view.findViewById(R.id.v_full_text);
    }

}
