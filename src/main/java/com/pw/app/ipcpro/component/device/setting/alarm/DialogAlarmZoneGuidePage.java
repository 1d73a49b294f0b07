/*
 * Shows a two-step guide over the alarm-zone screen, built on the device-list guide base class.
 * When the view is created, the help hint is shown and the add-zone hint is hidden. Each tap on
 * the click area moves currentInfo forward. The first tap swaps to the add-zone hint, and the
 * second closes the dialog and notifies the base class's eventConfirm listener if one is set.
 */
package com.pw.app.ipcpro.component.device.setting.alarm;

import android.os.Bundle;
import android.view.View;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.component.main.devicelist.DialogDeviceListGuidePageBase;
import com.pw.app.ipcpro.viewholder.VhDialogAlarmZoneGuidePage;

public class DialogAlarmZoneGuidePage extends DialogDeviceListGuidePageBase {

    public static DialogAlarmZoneGuidePage getInstance() {
        return new DialogAlarmZoneGuidePage();
    }

    @Override
    protected int getResId() {
        return R.layout.Z3;
    }

    /**
     * Tap counter: 0 while the help hint shows, 1 after the swap, 2 once closed; taps past 2 match
     * no branch and do nothing.
     */
    private int currentInfo = 0;

    private VhDialogAlarmZoneGuidePage vh;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        vh = new VhDialogAlarmZoneGuidePage(view);
        vh.vHelp.setVisibility(View.VISIBLE);
        vh.vHelpInfo.setVisibility(View.VISIBLE);
        vh.vAlarmZoneAdd.setVisibility(View.GONE);
        vh.vAlarmZoneAddInfo.setVisibility(View.GONE);
        vh.vClickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // first tap shows the add-zone hint, second tap closes the guide
                if (++currentInfo == 1) {
                    vh.vHelp.setVisibility(View.GONE);
                    vh.vHelpInfo.setVisibility(View.GONE);
                    vh.vAlarmZoneAdd.setVisibility(View.VISIBLE);
                    vh.vAlarmZoneAddInfo.setVisibility(View.VISIBLE);
                } else if (currentInfo == 2){
                    // The dialog is closed before the listener runs, so the listener sees the
                    // guide already dismissed.
                    postClose();
                    if (eventConfirm != null) {
                        eventConfirm.onClick(v);
                    }
                }
            }
        });
    }
}
