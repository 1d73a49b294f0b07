/*
 * Pairs the empty cloud-video layout resource with a holder whose constructor ignores its view and
 * binds no widgets.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import com.pw.app.ipcpro.R;

public class VhPlayEmptyCloudVideo {
    public static int LAYOUT_RES = R.layout.layoutPlayEmptyCloudVideo;

    public VhPlayEmptyCloudVideo(View view) {
    }
}
