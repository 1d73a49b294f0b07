/*
 * Keeps three views of one screen, two LinearLayouts and a text view, each found by id under the
 * root passed to the constructor.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;

public class VhBindWay {
    public static int LAYOUT_RES = R.layout.vh_bind_way;

    public LinearLayout vBack;
    public AppCompatTextView vBindType;
    /**
     * A plain LinearLayout, so any children it shows must be added by other code or declared in
     * the layout.
     */
    public LinearLayout vContainer;

    public VhBindWay(View view) {
        vBack = view.findViewById(R.id.vBack);
        vBindType = view.findViewById(R.id.vBindType);
        vContainer = view.findViewById(R.id.vContainer);
    }
}
