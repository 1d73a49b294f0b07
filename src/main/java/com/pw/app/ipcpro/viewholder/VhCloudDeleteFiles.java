/*
 * Resolves the back, settings and delete views from a cloud delete files layout by id when
 * constructed.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;

public class VhCloudDeleteFiles {
    public static int LAYOUT_RES = R.layout.layout_cloud_delete_files;

    public LinearLayout vBack;
    public LinearLayout vSettings;
    /**
     * Delete is an AppCompatTextView, and this class attaches no click handling to it, so calling
     * code must do that.
     */
    public AppCompatTextView vDelete;

    public VhCloudDeleteFiles(View view){
        vBack = view.findViewById(R.id.back);
        vSettings = view.findViewById(R.id.settings);
        vDelete = view.findViewById(R.id.delete);
    }
}
