/*
 * Caches the child views of one dialog layout in public fields, so dialog code can reach them
 * without searching the hierarchy again. The constructor resolves each field once from the root
 * view it is given. After that the fields are plain references that any caller may read or
 * reassign.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;
import com.un.componentax.widget.EditTextNoWatch;

public class VhDialogBindFailContactUs {
    /**
     * Public and not final, so any code can point it at another layout. The constructor never
     * reads it and only searches the view it is handed.
     */
    public static int LAYOUT_RES = R.layout.g4;
    public FrameLayout vContainer;
    public FrameLayout vContainerMain;
    public LinearLayout vLayoutNoSubmit;
    public AppCompatImageView vClose;
    public AppCompatTextView vNoInternet;
    public AppCompatTextView vNotAddedDevice;
    public AppCompatTextView vWifiPswErr;
    public EditTextNoWatch vOtherText;
    public AppCompatTextView vSubmit;
    public LinearLayout vLayoutSubmitted;

    /**
     * Each lookup searches v and its descendants. An id missing from that hierarchy leaves the
     * field null. A view whose class differs from the field's type throws ClassCastException at
     * that assignment.
     */
    public VhDialogBindFailContactUs(View v) {
        vContainer = v.findViewById(R.id.cb);
        vContainerMain = v.findViewById(R.id.eb);
        vLayoutNoSubmit = v.findViewById(R.id.jk);
        vNoInternet = v.findViewById(R.id.Hm);
        vNotAddedDevice = v.findViewById(R.id.Lm);
        vWifiPswErr = v.findViewById(R.id.Jy);
        vOtherText = v.findViewById(R.id.nn);
        vSubmit = v.findViewById(R.id.fu);
        vLayoutSubmitted = v.findViewById(R.id.nk);
        vClose = v.findViewById(R.id.ka);
    }
}
