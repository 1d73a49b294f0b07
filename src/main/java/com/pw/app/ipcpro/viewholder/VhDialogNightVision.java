/*
 * Looks up three child views of the dialog_night_vision layout by ID once, in the constructor, and
 * keeps them in public fields so callers can reach the cancel text, the container and the custom
 * function view without repeated lookups.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.presenter.device.night.DevNightVisionFunView;

public class VhDialogNightVision {

    public static int LAYOUT_RES = R.layout.dialog_night_vision;

    public AppCompatTextView vCancel;
    public FrameLayout vContainer;
    public DevNightVisionFunView vNightVisionFunView;

    /**
     * Each lookup searches the given view and its descendants, and a missing ID leaves that field
     * null.
     */
    public VhDialogNightVision(View view) {
        vCancel = view.findViewById(R.id.vCancel);
        vContainer = view.findViewById(R.id.vContainer);
        vNightVisionFunView = view.findViewById(R.id.vNightVisionFunView);
    }
}
