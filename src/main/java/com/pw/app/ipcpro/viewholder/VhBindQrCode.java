/*
 * Binds twelve views of a screen, found by id under a single root, to public fields for other code
 * to use. They include a FrameLayout container, image and text controls, and a PlayerView with its
 * own FrameLayout and back image. The constructor sets every field once, and the class does no
 * other work.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.media3.ui.PlayerView;

import com.pw.app.ipcpro.R;

public class VhBindQrCode {
    public static int LAYOUT_RES = R.layout.vh_bind_qr_code;

    public LinearLayout vBack;
    public LinearLayout vBindAudio;
    public AppCompatImageView imgBindAudio;
    public LinearLayout vBindVideo;
    public FrameLayout vCameraSurfaceContainer;
    public LinearLayout vClipLight;
    public AppCompatImageView vLight;
    public AppCompatImageView vGallery;
    public AppCompatTextView vSelectBySelf;
    public FrameLayout vVideoFrameLayout;
    /**
     * Shows nothing until a media3 Player is attached with setPlayer.
     */
    public PlayerView vVideoView;
    public AppCompatImageView vVideoBack;

    /**
     * Reads each id from the given root. An absent id gives a null field, and a view of a
     * different class gives a ClassCastException at assignment.
     */
    public VhBindQrCode(View view) {
        vBack = view.findViewById(R.id.vBack);
        vBindAudio = view.findViewById(R.id.vBindAudio);
        imgBindAudio = view.findViewById(R.id.imgBindAudio);
        vBindVideo = view.findViewById(R.id.vBindVideo);
        vCameraSurfaceContainer = view.findViewById(R.id.vCameraSurfaceContainer);
        vClipLight = view.findViewById(R.id.vClipLight);
        vLight = view.findViewById(R.id.vLight);
        vGallery = view.findViewById(R.id.vGallery);
        vSelectBySelf = view.findViewById(R.id.vSelectBySelf);
        vVideoFrameLayout = view.findViewById(R.id.vVideoFrameLayout);
        vVideoView = view.findViewById(R.id.vVideoView);
        vVideoBack = view.findViewById(R.id.vVideoBack);
    }
}
