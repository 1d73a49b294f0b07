/*
 * Binds the back button and two choice rows of a video length setting page, each row a container,
 * a label and an icon.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;

public class VhVideoLengthSetting {
    public static int LAYOUT_RES = R.layout.vh_video_length_setting;
    public LinearLayout vBack;
    public LinearLayout vTen;
    public AppCompatTextView vTenSec;
    public AppCompatImageView vTenIcon;
    public LinearLayout vThirty;
    public AppCompatTextView vThirtySec;
    public AppCompatImageView vThirtyIcon;

    public VhVideoLengthSetting(View rootView) {
        vBack = rootView.findViewById(R.id.viewId2131362737);
        // Both option rows have one shape, a container, a label and an icon, each bound to its own
        // ids. A third option would need three new fields and three new lookups.
        vTen = rootView.findViewById(R.id.viewId2131364077);
        vTenSec = rootView.findViewById(R.id.viewId2131364079);
        vTenIcon = rootView.findViewById(R.id.viewId2131364078);
        vThirty = rootView.findViewById(R.id.viewId2131364129);
        vThirtySec = rootView.findViewById(R.id.viewId2131364132);
        vThirtyIcon = rootView.findViewById(R.id.viewId2131364130);
    }
}
