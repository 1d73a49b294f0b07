/*
 * Binds the title and instruction text views of the permission-use popup, each found once by id in
 * the given view.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;

public class VhPopupPermissionUseInstruct {

    /**
     * Both ids below must be present in this layout, or the matching field is null.
     */
    public static int LAYOUT_RES = R.layout.layoutPopupPermissionUseInstruct;
    public AppCompatTextView vTitle;
    public AppCompatTextView vInstruction;

    public VhPopupPermissionUseInstruct(View view) {
        vTitle = view.findViewById(R.id.title);
        vInstruction = view.findViewById(R.id.instruction);
    }
}
