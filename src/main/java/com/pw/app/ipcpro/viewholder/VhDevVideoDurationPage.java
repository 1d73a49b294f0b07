/*
 * Exposes the two duration choice bars of the video duration page, looked up once from the
 * supplied root view; the holder keeps no selection state.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.widget.bar.OptionBarView;

public class VhDevVideoDurationPage {
    public static int LAYOUT_RES = R.layout.dev_video_duration_page;

    public OptionBarView vBarTenSecond;
    public OptionBarView vBarThirtySecond;

    public VhDevVideoDurationPage(View rootView){
        vBarTenSecond = rootView.findViewById(R.id.bar_ten_second);
        vBarThirtySecond = rootView.findViewById(R.id.bar_thirty_second);
    }
}
