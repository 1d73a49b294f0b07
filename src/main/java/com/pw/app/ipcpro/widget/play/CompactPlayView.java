/*
 * Reuses CloudPlayNormalView and only swaps the layout it inflates, so all other behaviour comes
 * from that parent.
 */
package com.pw.app.ipcpro.widget.play;

import android.content.Context;
import android.view.View;

import com.pw.app.ipcpro.R;

public class CompactPlayView extends CloudPlayNormalView {
    public CompactPlayView(Context context) {
        super(context);
    }

    @Override
    protected void inflateLayout(Context context) {
        View.inflate(mContext, R.layout.C8, this);
    }
}
