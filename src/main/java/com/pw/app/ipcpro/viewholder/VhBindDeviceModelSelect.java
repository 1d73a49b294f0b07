/*
 * Holds the back control, title and model container of the vh_bind_device_model_select layout,
 * each found by id under the root passed in.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;

public class VhBindDeviceModelSelect {
    public static int LAYOUT_RES = R.layout.vh_bind_device_model_select;

    public LinearLayout vBack;
    public AppCompatTextView vTitle;
    /**
     * A plain LinearLayout container; this class adds no children to it.
     */
    public LinearLayout vModelContainer;

    public VhBindDeviceModelSelect(View rootView) {
        vBack = rootView.findViewById(R.id.vBack);
        vTitle = rootView.findViewById(R.id.vTitle);
        vModelContainer = rootView.findViewById(R.id.vModelContainer);
    }
}
