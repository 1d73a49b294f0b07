/*
 * Pairs a no-network empty-message layout with a holder whose constructor takes a root view but
 * looks up nothing.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import com.pw.app.ipcpro.R;

public class VhNotNetEmptyMessage {
    public static int LAYOUT_RES = R.layout.layoutNotNetEmptyMessage;

    public VhNotNetEmptyMessage(View root) {
    }
}
