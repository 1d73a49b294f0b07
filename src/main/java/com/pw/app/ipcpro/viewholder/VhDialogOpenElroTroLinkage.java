/*
 * Caches the container, prompt, content, confirm and close views of a linkage dialog in public
 * fields, each found once by ID in the constructor.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;

public class VhDialogOpenElroTroLinkage {

    /**
     * Points at dialog_open_gun_ball_linkage. The constructor below expects that layout to supply
     * vContainer, vPrompt, vContent, vConfirm and vClose.
     */
    public static int LAYOUT_RES = R.layout.dialog_open_gun_ball_linkage;

    public FrameLayout vContainer;
    public AppCompatTextView vPrompt;
    public AppCompatTextView vContent;
    public AppCompatTextView vConfirm;
    public AppCompatTextView vClose;

    public VhDialogOpenElroTroLinkage(View view) {
        vContainer = view.findViewById(R.id.vContainer);
        vPrompt = view.findViewById(R.id.vPrompt);
        vContent = view.findViewById(R.id.vContent);
        vConfirm = view.findViewById(R.id.vConfirm);
        vClose = view.findViewById(R.id.vClose);
    }
}
