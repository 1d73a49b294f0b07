/*
 * Holds the frame, a Lottie animation view and a text view of one item, all found by id in the
 * item view once at construction.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.app.ipcpro.R;

public class VhItemCloudTimeScaleDoing extends BaseViewHolder {
    public FrameLayout vLayout;
    /**
     * The view under this id must be a LottieAnimationView, or building the holder fails with
     * ClassCastException.
     */
    public LottieAnimationView vLottie;
    public TextView vText;

    public VhItemCloudTimeScaleDoing(View view) {
        super(view);
        vLayout = view.findViewById(R.id.vLayout);
        vLottie = view.findViewById(R.id.vLottie);
        vText = view.findViewById(R.id.vText);
    }
}
