/*
 * Binds the two texts, a divider view, an action row and the exit and enter buttons of the
 * dialog_privacy layout to public fields. It uses plain framework widgets rather than AppCompat
 * ones.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pw.app.ipcpro.R;

public class VhDialogPrivacy {
    public static int LAYOUT_RES = R.layout.dialog_privacy;

    public TextView tv_note;
    public TextView tv_privacy_tips;
    /**
     * line is typed as a bare View, so only generic view operations such as visibility are open to
     * callers.
     */
    public View line;
    public LinearLayout layout_to_do;
    public Button btn_exit;
    public Button btn_enter;

    public VhDialogPrivacy(View view) {
        tv_note = view.findViewById(R.id.tv_note);
        tv_privacy_tips = view.findViewById(R.id.tv_privacy_tips);
        line = view.findViewById(R.id.line);
        layout_to_do = view.findViewById(R.id.layout_to_do);
        btn_exit = view.findViewById(R.id.btn_exit);
        btn_enter = view.findViewById(R.id.btn_enter);
    }
}
