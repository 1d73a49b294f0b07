/*
 * Caches the container and four mode texts of the dialog_preview_mode_land layout in public
 * fields, each found by ID in the constructor. These are the origin, split, three and wide
 * entries.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;

public class VhDialogPreviewModeLand {

    public static int LAYOUT_RES = R.layout.dialog_preview_mode_land;

    public LinearLayout vContainer;
    public AppCompatTextView vModeOrigin;
    public AppCompatTextView vModeSplit;
    public AppCompatTextView vModeThree;
    public AppCompatTextView vModeWide;

    /**
     * The container is kept apart from the mode texts, so the whole panel can be handled as one
     * view.
     */
    public VhDialogPreviewModeLand(View view) {
        vContainer = view.findViewById(R.id.vContainer);
        vModeOrigin = view.findViewById(R.id.vModeOrigin);
        vModeSplit = view.findViewById(R.id.vModeSplit);
        vModeThree = view.findViewById(R.id.vModeThree);
        vModeWide = view.findViewById(R.id.vModeWide);
    }
}
