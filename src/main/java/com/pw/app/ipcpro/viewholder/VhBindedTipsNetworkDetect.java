/*
 * Holds the views of a network detection tips screen: a header, a TextureView with a cover layer,
 * a signal readout, and a bottom bar with retry and next actions. The cover root is stored next to
 * a cover image, a progress bar and a load-failed layout with its own retry control. The
 * constructor fills all fields by id when the object is built.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.widget.lis.LisPressTextView;

public class VhBindedTipsNetworkDetect {
    public static int LAYOUT_RES = R.layout.layout_binded_tips_network_detect;

    public LinearLayout vBack;
    public AppCompatTextView vTitle;
    public AppCompatTextView vStep;
    public AppCompatTextView vSkip;
    /**
     * A TextureView renders only once it is attached to a hardware-accelerated window, so it can
     * be looked up here but is not drawn until the screen is shown.
     */
    public TextureView vTextureView;
    public FrameLayout vLayoutCoverRoot;
    public AppCompatImageView vImageCover;
    public ProgressBar vProgressBar;
    public LinearLayout vLayoutCoverLoadFailed;
    public LisPressTextView vRetryPlay;
    public AppCompatImageView vImageSignal;
    public AppCompatTextView vTextSignalState;
    public AppCompatTextView vTextSignalStateTip;
    public LinearLayout vLayoutBottom;
    public LisPressTextView vRetryDetect;
    public AppCompatTextView vNextButton;

    public VhBindedTipsNetworkDetect(View view) {
        vBack = view.findViewById(R.id.back);
        vTitle = view.findViewById(R.id.title);
        vStep = view.findViewById(R.id.step);
        vSkip = view.findViewById(R.id.skip);
        vTextureView = view.findViewById(R.id.texture_view);
        vLayoutCoverRoot = view.findViewById(R.id.layout_cover_root);
        vImageCover = view.findViewById(R.id.image_cover);
        vProgressBar = view.findViewById(R.id.progress_bar);
        vLayoutCoverLoadFailed = view.findViewById(R.id.layout_cover_load_failed);
        // Two retry controls of type LisPressTextView are resolved, one from retry_play and one
        // from retry_detect, so callers must tell them apart by field.
        vRetryPlay = view.findViewById(R.id.retry_play);
        vImageSignal = view.findViewById(R.id.image_signal);
        vTextSignalState = view.findViewById(R.id.text_signal_state);
        vTextSignalStateTip = view.findViewById(R.id.text_signal_state_tip);
        vLayoutBottom = view.findViewById(R.id.layout_bottom);
        vRetryDetect = view.findViewById(R.id.retry_detect);
        vNextButton = view.findViewById(R.id.next_button);
    }
}
