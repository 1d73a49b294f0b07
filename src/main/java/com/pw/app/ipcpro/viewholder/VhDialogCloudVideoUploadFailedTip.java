package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;

/**
 * Caches four content text views, a device text, a "no more reminders" row with its checkbox, and
 * a confirm label for an upload failure notice dialog.
 */
public class VhDialogCloudVideoUploadFailedTip {
    public static int LAYOUT_RES = R.layout.m4;
    public AppCompatTextView vContent;
    public AppCompatTextView vContent1;
    public AppCompatTextView vContent2;
    public AppCompatTextView vContent3;
    public AppCompatTextView vContentDevice;
    /**
     * The checkbox and its row (llNoMoreReminders) are resolved separately. Reading the checked
     * state needs this field, not the row.
     */
    public AppCompatCheckBox cbNoMoreReminders;
    public LinearLayout llNoMoreReminders;
    public AppCompatTextView vConfirm;

    /**
     * The ids hb, ib, kb and lb are looked up independently of gb. If a layout lacks any of them,
     * only that field is null.
     */
    public VhDialogCloudVideoUploadFailedTip(View v) {
        vContent = v.findViewById(R.id.gb);
        vContent1 = v.findViewById(R.id.hb);
        vContent2 = v.findViewById(R.id.ib);
        vContent3 = v.findViewById(R.id.kb);
        vContentDevice = v.findViewById(R.id.lb);
        llNoMoreReminders = v.findViewById(R.id.N1);
        cbNoMoreReminders = v.findViewById(R.id.O);
        vConfirm = v.findViewById(R.id.Ra);
    }
}
