/*
 * Holds the back, settings and save views of layout_tf_record_setting, looked up once from the
 * root view passed to the constructor; an id absent from that view leaves its field null.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;

public class VhTfRecordSetting {
    public static int LAYOUT_RES = R.layout.layout_tf_record_setting;

    public LinearLayout vBack;
    public LinearLayout vSettings;
    public AppCompatTextView vSave;

    public VhTfRecordSetting(View itemView) {
        vBack = itemView.findViewById(R.id.vBack);
        vSettings = itemView.findViewById(R.id.vSettings);
        vSave = itemView.findViewById(R.id.vSave);
    }

}
