/*
 * Finds an image view and a text view by id in a root view inflated from LAYOUT_RES and keeps them
 * in public fields.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;

public class VhEmptyAlarmFilterNoRecord {
    public AppCompatImageView ivImage;
    public AppCompatTextView tvContent;
    public static int LAYOUT_RES = R.layout.vhEmptyAlarmFilterNoRecord;
    public VhEmptyAlarmFilterNoRecord(View root) {
        ivImage = root.findViewById(R.id.ivImage);
        tvContent = root.findViewById(R.id.tvContent);
    }
}
