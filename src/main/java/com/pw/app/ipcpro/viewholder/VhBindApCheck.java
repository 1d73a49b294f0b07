/*
 * Caches the views of the AP check layout: vAll, the back control, the bind type text, the audio
 * and video bind sections, a connecting image and a time count text. It also holds a video frame
 * with a media3 PlayerView and its back icon.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.media3.ui.PlayerView;

import com.pw.app.ipcpro.R;

public class VhBindApCheck {

    public static int LAYOUT_RES = R.layout.vh_bind_ap_check;

    public RelativeLayout vAll;

    public LinearLayout vBack;
    public AppCompatTextView vBindType;
    public LinearLayout vBindAudio;
    public AppCompatImageView imgBindAudio;
    public LinearLayout vBindVideo;
    public AppCompatImageView vGifConnecting;
    public AppCompatTextView vTimeCount;

    public FrameLayout vVideoFrameLayout;
    /**
     * A PlayerView displays nothing until a player is attached to it.
     */
    public PlayerView vVideoView;
    public AppCompatImageView vVideoBack;

    /**
     * Each field is set once from root. A missing id leaves it null, and a view of another type
     * under an id throws ClassCastException.
     */
    public VhBindApCheck(@NonNull View root) {
        vAll = root.findViewById(R.id.vAll);
        vBack = root.findViewById(R.id.vBack);
        vBindType = root.findViewById(R.id.vBindType);
        vBindAudio = root.findViewById(R.id.vBindAudio);
        imgBindAudio = root.findViewById(R.id.imgBindAudio);
        vBindVideo = root.findViewById(R.id.vBindVideo);
        vGifConnecting = root.findViewById(R.id.vGifConnecting);
        vTimeCount = root.findViewById(R.id.vTimeCount);

        vVideoFrameLayout = root.findViewById(R.id.vVideoFrameLayout);
        vVideoView = root.findViewById(R.id.vVideoView);
        vVideoBack = root.findViewById(R.id.vVideoBack);
    }
}
