/*
 * Binds the confirm and cancel alert from dialog_alert_confirm_cancel: title and content texts, a
 * no-more-reminders row with a CheckBoxNoWatch, and cancel and confirm texts split by a line view.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;
import com.un.componentax.widget.CheckBoxNoWatch;

public class VhDialogAlertConfirmCancel {
    public static int LAYOUT_RES = R.layout.dialog_alert_confirm_cancel;

    public AppCompatTextView    tvTitle;
    public AppCompatTextView    tvContent;
    public LinearLayout         llNoMoreReminders;
    public CheckBoxNoWatch      cbNoMoreReminders;
    public AppCompatTextView    tvCancel;
    /**
     * Typed as plain View, so any view class declared at vVerticalLine in the layout is accepted
     * without a cast failure.
     */
    public View                 vVerticalLine;
    public AppCompatTextView    tvConfirm;

    public VhDialogAlertConfirmCancel(View view) {
        tvTitle = view.findViewById(R.id.tvTitle);
        tvContent = view.findViewById(R.id.tvContent);
        llNoMoreReminders = view.findViewById(R.id.llNoMoreReminders);
        cbNoMoreReminders = view.findViewById(R.id.cbNoMoreReminders);
        tvCancel = view.findViewById(R.id.tvCancel);
        vVerticalLine = view.findViewById(R.id.vVerticalLine);
        tvConfirm = view.findViewById(R.id.tvConfirm);
    }
}
