/*
 * Binds a ProgressBar placed between start-time and end-time text views, each found once by id in
 * the given view.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;

public class VhPlayerTimeProgress {
    public static int LAYOUT_RES = R.layout.layoutPlayerTimeProgress;

    public AppCompatTextView vStartTime;
    /**
     * Only fetched; its range and progress stay as the layout sets them until other code changes
     * them.
     */
    public ProgressBar vTimeProgressBar;
    public AppCompatTextView vEndTime;

    public VhPlayerTimeProgress(View view) {
        vStartTime = view.findViewById(R.id.startTime);
        vTimeProgressBar = view.findViewById(R.id.timeProgressBar);
        vEndTime = view.findViewById(R.id.endTime);
    }
}
