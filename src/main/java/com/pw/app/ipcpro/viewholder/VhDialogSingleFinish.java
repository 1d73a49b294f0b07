/*
 * Caches three views of the dialog_single_finish layout, found by id in the root view passed to
 * the constructor; a field stays null if its id is absent.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.pw.app.ipcpro.R;

public class VhDialogSingleFinish {

    public static int LAYOUT_RES = R.layout.dialog_single_finish;

    public LinearLayout ll_id;
    public AppCompatImageView vCloud;
    public AppCompatImageView vFinish;


    public VhDialogSingleFinish(View v) {
        ll_id = v.findViewById(R.id.ll_id);
        vCloud = v.findViewById(R.id.cloud);
        vFinish = v.findViewById(R.id.finish);

    }

}
