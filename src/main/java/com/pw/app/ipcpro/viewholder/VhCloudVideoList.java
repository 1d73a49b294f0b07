/*
 * Keeps a reference to the single FrameLayout found under R.id.container in the passed view,
 * looked up once in the constructor.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;

import com.pw.app.ipcpro.R;

public class VhCloudVideoList {
    public static int LAYOUT_RES = R.layout.cloud_video_list;
    public FrameLayout vContainer;

    public VhCloudVideoList(View view) {
        vContainer = view.findViewById(R.id.container);
    }
}
