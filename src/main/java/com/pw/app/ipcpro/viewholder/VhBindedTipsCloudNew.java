/*
 * Resolves the header, free-receive and next views of a cloud tips layout by id in the constructor
 * and keeps them in public fields.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.widget.lis.LisPressTextView;

public class VhBindedTipsCloudNew {
    public static int LAYOUT_RES = R.layout.layout_binded_tips_cloud_new;

    public LinearLayout vBack;
    public AppCompatTextView vTitle;
    public AppCompatTextView vStep;
    public AppCompatTextView vSkip;
    public LisPressTextView vFreeReceive;
    public AppCompatTextView vNextButton;

    public VhBindedTipsCloudNew(View view){
        vBack = view.findViewById(R.id.back);
        vTitle = view.findViewById(R.id.title);
        vStep = view.findViewById(R.id.step);
        vSkip = view.findViewById(R.id.skip);
        // The free-receive view is typed as LisPressTextView, so the id must belong to that widget
        // or the assignment throws ClassCastException.
        vFreeReceive = view.findViewById(R.id.free_receive);
        vNextButton = view.findViewById(R.id.next_button);
    }
}
