/*
 * Resolves the title, privacy text and two choice views of the dialog_one_tap_privacy layout by ID
 * when constructed and exposes them as public fields.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.widget.bar.OptionBarStateTextView;

public class VhDialogOneTapPrivacy {

    public static int LAYOUT_RES = R.layout.dialog_one_tap_privacy;

    public AppCompatTextView vTitle;
    public AppCompatTextView vPrivacyText;
    /**
     * Both choices are OptionBarStateTextView widgets from the app's own bar package, not plain
     * text views, so the layout must declare that type under these IDs.
     */
    public OptionBarStateTextView vAgreeBtn;
    public OptionBarStateTextView vDisagreeBtn;

    public VhDialogOneTapPrivacy(View view) {
        vTitle = view.findViewById(R.id.vTitle);
        vPrivacyText = view.findViewById(R.id.vPrivacyText);
        vAgreeBtn = view.findViewById(R.id.vAgreeBtn);
        vDisagreeBtn = view.findViewById(R.id.vDisagreeBtn);
    }
}
