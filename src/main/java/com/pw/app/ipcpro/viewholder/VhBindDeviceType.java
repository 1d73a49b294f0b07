/*
 * Binds the back control, title text and the two option rows of the vh_bind_device_type layout by
 * id from the given root.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;

public class VhBindDeviceType {
    public static int LAYOUT_RES = R.layout.vh_bind_device_type;

    public LinearLayout vBack;
    public AppCompatTextView vBindType;
    /**
     * llwifi and ll4g are plain LinearLayouts, and this class sets no click listeners on them.
     */
    public LinearLayout llwifi;
    public LinearLayout ll4g;

    public VhBindDeviceType(View rootView) {
        vBack = rootView.findViewById(R.id.vBack);
        vBindType = rootView.findViewById(R.id.vBindType);
        llwifi = rootView.findViewById(R.id.llwifi);
        ll4g = rootView.findViewById(R.id.ll4g);

    }
}
