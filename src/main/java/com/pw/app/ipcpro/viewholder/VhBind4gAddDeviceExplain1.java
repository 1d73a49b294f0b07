/*
 * Caches the back control, the next button and the network connect tutorial text of the first 4G
 * add device explanation layout, each looked up once.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;

public class VhBind4gAddDeviceExplain1 {

    public static int LAYOUT_RES = R.layout.vh_bind_4g_add_device_explain1;

    public LinearLayout vBack;
    public AppCompatTextView vNext;
    public AppCompatTextView vNetWorkConnectTutorial;

    /**
     * A missing id leaves its field null rather than failing.
     */
    public VhBind4gAddDeviceExplain1(@NonNull View root) {
        vBack = root.findViewById(R.id.vBack);
        vNext = root.findViewById(R.id.vNext);
        vNetWorkConnectTutorial = root.findViewById(R.id.vNetWorkConnectTutorial);
    }
}
