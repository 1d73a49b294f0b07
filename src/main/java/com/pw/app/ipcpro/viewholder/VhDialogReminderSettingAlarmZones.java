/*
 * Binds five views of the dialog_reminder_setting_alarm_zones layout to public fields in a single
 * constructor pass.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;

public class VhDialogReminderSettingAlarmZones {

    public static int LAYOUT_RES = R.layout.dialog_reminder_setting_alarm_zones;

    public LinearLayout llPrompt;
    public AppCompatTextView vPrompt;
    public AppCompatTextView vContent;
    public AppCompatTextView vCancel;
    public AppCompatTextView vConfirm;

    public VhDialogReminderSettingAlarmZones(View view) {
        // llPrompt and vPrompt are each looked up from the root, so vPrompt is found whether or
        // not it sits inside llPrompt.
        llPrompt = view.findViewById(R.id.ll_prompt);
        vPrompt = view.findViewById(R.id.v_prompt);
        vContent = view.findViewById(R.id.v_content);
        vCancel = view.findViewById(R.id.v_cancel);
        vConfirm = view.findViewById(R.id.v_confirm);
    }

}
