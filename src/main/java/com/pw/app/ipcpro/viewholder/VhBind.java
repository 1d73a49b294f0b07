/*
 * Caches vContainer, the single frame of the bind layout, found once from the given root.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.pw.app.ipcpro.R;

public class VhBind {

    public static int LAYOUT_RES = R.layout.vh_bind;

    public FrameLayout vContainer;

    public VhBind(@NonNull View root) {
        vContainer = root.findViewById(R.id.vContainer);
    }
}
