package com.pw.app.ipcpro.viewholder;

import android.view.View;

import com.pw.app.ipcpro.R;

/**
 * Exists to expose LAYOUT_RES; the view argument is never read.
 */
public class VhIncludeEmptyCloudVideo {

    public static int LAYOUT_RES = R.layout.include_empty_cloud_video;


    public VhIncludeEmptyCloudVideo(View view){
        // The layout has no views to bind.
    }
}
