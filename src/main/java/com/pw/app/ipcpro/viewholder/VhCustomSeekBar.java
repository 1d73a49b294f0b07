/*
 * Binds the two views of the custom seek bar layout, an icon at the start and the seek bar itself,
 * from a root inflated from LAYOUT_RES.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;

import com.pw.app.ipcpro.R;

public class VhCustomSeekBar {

    public static int LAYOUT_RES = R.layout.custom_seek_bar;

    public AppCompatImageView vStartIcon;
    public AppCompatSeekBar vSeekBar;

    public VhCustomSeekBar(View rootView) {
        vStartIcon = rootView.findViewById(R.id.start_icon);
        vSeekBar = rootView.findViewById(R.id.seek_bar);
    }
}
