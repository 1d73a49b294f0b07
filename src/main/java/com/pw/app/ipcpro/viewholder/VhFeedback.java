/*
 * Resolves eight views by id from the root passed in: three LinearLayouts, two text views, two
 * EditTextNoWatch widgets and one checkbox. Each lookup runs once, so callers read fields rather
 * than searching the view tree again.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;
import com.un.componentax.widget.EditTextNoWatch;

public class VhFeedback {
    public LinearLayout vBack;
    public LinearLayout vSelectType;
    public AppCompatTextView vFeedbackType;
    public EditTextNoWatch vContent;
    public EditTextNoWatch vEmailAddress;
    public LinearLayout llIpcLog;
    public AppCompatCheckBox accbIpcLog;
    public AppCompatTextView vSend;
    public static int LAYOUT_RES = R.layout.vhFeedback;
    /**
     * Every field is cast to its declared type on assignment, so a layout view of a different
     * class fails here with ClassCastException.
     */
    public VhFeedback(View root) {
        vBack = root.findViewById(R.id.vBack);
        vSelectType = root.findViewById(R.id.vSelectType);
        vFeedbackType = root.findViewById(R.id.vFeedbackType);
        vContent = root.findViewById(R.id.vContent);
        vEmailAddress = root.findViewById(R.id.vEmailAddress);
        llIpcLog = root.findViewById(R.id.llIpcLog);
        accbIpcLog = root.findViewById(R.id.accbIpcLog);
        vSend = root.findViewById(R.id.vSend);
    }
}
