/*
 * Looks up four widgets of a download progress dialog once in the constructor and keeps them in
 * public fields: two FrameLayouts for the progress bar and its background, a count text and a
 * cancel text.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;

public class VhDialogDownloadProgress {
    public static int LAYOUT_RES = R.layout.dialog_download_progress;

    public FrameLayout vProgressBarBg;
    public FrameLayout vProgressBar;
    public AppCompatTextView vCount;
    public AppCompatTextView vCancel;

    public VhDialogDownloadProgress(View view) {
        vProgressBarBg = view.findViewById(R.id.vProgressBarBg);
        vProgressBar = view.findViewById(R.id.vProgressBar);
        vCount = view.findViewById(R.id.vCount);
        vCancel = view.findViewById(R.id.vCancel);
    }
}
