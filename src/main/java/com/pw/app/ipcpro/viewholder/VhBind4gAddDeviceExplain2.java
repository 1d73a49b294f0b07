/*
 * Caches the back control and next button of the second 4G add device explanation layout. It lacks
 * the tutorial text that the first explanation holder keeps.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;

public class VhBind4gAddDeviceExplain2 {

    public static int LAYOUT_RES = R.layout.vh_bind_4g_add_device_explain2;

    public LinearLayout vBack;
    public AppCompatTextView vNext;

    public VhBind4gAddDeviceExplain2(@NonNull View root) {
        vBack = root.findViewById(R.id.vBack);
        vNext = root.findViewById(R.id.vNext);
    }
}
