/*
 * Binds the dialog_alarm_zone_guide_page layout: a help icon with its info block, an add button
 * with its info block, and a frame used as a click area. All five are looked up by id once in the
 * constructor.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.pw.app.ipcpro.R;

public class VhDialogAlarmZoneGuidePage {
    public static int LAYOUT_RES = R.layout.dialog_alarm_zone_guide_page;

    public AppCompatImageView vHelp;
    public LinearLayout vHelpInfo;
    public LinearLayout vAlarmZoneAddInfo;
    public ImageButton vAlarmZoneAdd;
    public FrameLayout vClickArea;

    public VhDialogAlarmZoneGuidePage(View view) {
        vHelp = view.findViewById(R.id.vHelp);
        vHelpInfo = view.findViewById(R.id.vHelpInfo);
        vAlarmZoneAddInfo = view.findViewById(R.id.vAlarmZoneAddInfo);
        vAlarmZoneAdd = view.findViewById(R.id.vAlarmZoneAdd);
        vClickArea = view.findViewById(R.id.vClickArea);
    }
}
