/*
 * Resolves the back, title and container views from a cloud layout, where the container is a
 * FrameLayout that calling code can fill with child views.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;

public class VhCloud {
    public static int LAYOUT_RES = R.layout.layout_cloud;

    public LinearLayout vBack;
    /**
     * The title field keeps the snake_case name tv_title, which matches its id.
     */
    public AppCompatTextView tv_title;
    public FrameLayout vContainer;

    public VhCloud(View view){
        vBack = view.findViewById(R.id.back);
        tv_title = view.findViewById(R.id.tv_title);
        vContainer = view.findViewById(R.id.container);
    }
}
