/*
 * Holds the back control, the pull-to-refresh wrapper and the message RecyclerView of a device
 * message screen, each resolved once from the inflated root view.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.pw.app.ipcpro.R;
import com.un.componentax.widget.SuperSwipeRefreshLayout;

public class VhDeviceMessage {
    public static int LAYOUT_RES = R.layout.device_message;

    public LinearLayout vBack;
    public SuperSwipeRefreshLayout vPullLayout;
    public RecyclerView vMessageList;

    /**
     * The constructor sets no adapter or refresh listener, so callers must attach them before the
     * list shows data or responds to pulls.
     */
    public VhDeviceMessage(View view) {
        vBack = view.findViewById(R.id.vBack);
        vPullLayout = view.findViewById(R.id.vPullLayout);
        vMessageList = view.findViewById(R.id.vMessageList);
    }
}
