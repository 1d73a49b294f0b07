/*
 * Holds direct references to the views of the vh_bind_ap_manual_guide layout, so screen code can
 * reach them without repeated lookups. The constructor resolves every field once, by id, from the
 * given root. It sets nothing on the views, and the class keeps no other state. The root must be
 * an inflated copy of LAYOUT_RES or a view that contains it, because findViewById returns null for
 * any id it cannot find below the root.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.media3.ui.PlayerView;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.widget.XGallery;

public class VhBindApManualGuide {
    /**
     * Layout resource whose view ids the constructor looks up.
     */
    public static int LAYOUT_RES = R.layout.vh_bind_ap_manual_guide;

    public RelativeLayout vAll;
    public LinearLayout vBack;
    public LinearLayout vBindEmpty;

    public AppCompatTextView vBindType;
    public LinearLayout vBindAudio;
    public AppCompatImageView imgBindAudio;
    public LinearLayout vBindVideo;
    /**
     * This holder keeps two video surfaces: a framework VideoView here and a Media3 PlayerView
     * below, each bound to its own id.
     */
    public VideoView vVideoView;

    public LinearLayout ll_content;
    public XGallery vGallery;
    public LinearLayout ll_page;
    /**
     * The four dot image views are separate fields rather than an array, so code that walks them
     * must name each one.
     */
    public AppCompatImageView vDot1;
    public AppCompatImageView vDot2;
    public AppCompatImageView vDot3;
    public AppCompatImageView vDot4;
    public AppCompatTextView vNext;

    public FrameLayout vVideoFrameLayout;
    public PlayerView vPlayerView;
    public AppCompatImageView vVideoBack;

    /**
     * Each assignment takes its view type from the field. If the layout holds a different class
     * under that id, the cast fails with a ClassCastException at construction.
     */
    public VhBindApManualGuide(View rootView) {
        vAll = rootView.findViewById(R.id.vAll);
        vBack = rootView.findViewById(R.id.vBack);
        vBindEmpty = rootView.findViewById(R.id.vBindEmpty);

        vBindType = rootView.findViewById(R.id.vBindType);
        vBindAudio = rootView.findViewById(R.id.vBindAudio);
        imgBindAudio = rootView.findViewById(R.id.imgBindAudio);
        vBindVideo = rootView.findViewById(R.id.vBindVideo);
        vVideoView = rootView.findViewById(R.id.vVideoView);

        ll_content = rootView.findViewById(R.id.ll_content);
        vGallery = rootView.findViewById(R.id.vGallery);
        ll_page = rootView.findViewById(R.id.ll_page);
        vDot1 = rootView.findViewById(R.id.vDot1);
        vDot2 = rootView.findViewById(R.id.vDot2);
        vDot3 = rootView.findViewById(R.id.vDot3);
        vDot4 = rootView.findViewById(R.id.vDot4);
        vNext = rootView.findViewById(R.id.vNext);

        vVideoFrameLayout = rootView.findViewById(R.id.vVideoFrameLayout);
        vPlayerView = rootView.findViewById(R.id.vPlayerView);
        vVideoBack = rootView.findViewById(R.id.vVideoBack);
    }
}
