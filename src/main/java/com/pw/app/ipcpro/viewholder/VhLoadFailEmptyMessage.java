/*
 * Looks up the single reload frame in a root view of the load-failure layout and keeps it as a
 * public field.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;

import com.pw.app.ipcpro.R;

public class VhLoadFailEmptyMessage {
    public static int LAYOUT_RES = R.layout.layoutLoadFailEmptyMessage;

    public FrameLayout reload;

    public VhLoadFailEmptyMessage(View root) {
        reload = root.findViewById(R.id.reload);
    }
}
