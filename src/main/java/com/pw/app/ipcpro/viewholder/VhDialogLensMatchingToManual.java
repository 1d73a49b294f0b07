/*
 * Binds a content text and two action texts for the dialog_lens_matching_to_manual layout: one for
 * manual lens matching and one for setting it later.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;

public class VhDialogLensMatchingToManual {
    public static int LAYOUT_RES = R.layout.dialog_lens_matching_to_manual;
    public AppCompatTextView vContent;
    public AppCompatTextView vLensMatchManual;
    public AppCompatTextView vSettingLater;

    public VhDialogLensMatchingToManual(View view) {
        vContent = view.findViewById(R.id.vContent);
        vLensMatchManual = view.findViewById(R.id.vLensMatchManual);
        vSettingLater = view.findViewById(R.id.vSettingLater);
    }
}
