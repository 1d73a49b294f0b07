/*
 * Caches two layer containers of a row, one holding an info text and one holding a prompt text and
 * a retry text, each found once by id. Nothing here sets which layer is visible, so the code that
 * binds the row decides that.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.app.ipcpro.R;

public class VhItemMaskPrompt extends BaseViewHolder {

    public LinearLayout vLayerLoading;
    public AppCompatTextView vInfoText;
    public LinearLayout vLayerFail;
    public AppCompatTextView vFailPrompt;
    public AppCompatTextView vRetry;

    public VhItemMaskPrompt(View view) {
        super(view);
        vLayerLoading = view.findViewById(R.id.Cj);
        vInfoText = view.findViewById(R.id.Wi);
        vLayerFail = view.findViewById(R.id.Bj);
        vFailPrompt = view.findViewById(R.id.Ae);
        vRetry = view.findViewById(R.id.Uq);
    }
}
