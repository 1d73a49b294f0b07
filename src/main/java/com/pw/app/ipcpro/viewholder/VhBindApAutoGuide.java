/*
 * Caches the views of the AP auto guide layout: the outer vAll layout, the header, the audio and
 * video bind sections, an image, two Wi-Fi tips and the next button. It also holds a video frame
 * containing a media3 PlayerView with its own back icon.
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

public class VhBindApAutoGuide {

    public static int LAYOUT_RES = R.layout.vh_bind_ap_auto_guide;

    public RelativeLayout vAll;

    public LinearLayout vBack;
    public LinearLayout vBindEmpty;
    public AppCompatTextView vTitle;
    public LinearLayout vBindAudio;
    public AppCompatImageView imgBindAudio;
    public LinearLayout vBindVideo;
    public AppCompatImageView vImg;
    public AppCompatTextView vWifiTip;
    public AppCompatTextView vWifiTip2;
    public AppCompatTextView vNext;

    public FrameLayout vVideoFrameLayout;
    /**
     * A PlayerView only renders, and it shows nothing until a player is attached to it.
     */
    public PlayerView vVideoView;
    public AppCompatImageView vVideoBack;

    public VhBindApAutoGuide(@NonNull View root) {
        vAll = root.findViewById(R.id.vAll);
        vBack = root.findViewById(R.id.vBack);
        vBindEmpty = root.findViewById(R.id.vBindEmpty);
        vTitle = root.findViewById(R.id.vTitle);
        vBindAudio = root.findViewById(R.id.vBindAudio);
        imgBindAudio = root.findViewById(R.id.imgBindAudio);
        vBindVideo = root.findViewById(R.id.vBindVideo);
        vImg = root.findViewById(R.id.vImg);
        vWifiTip = root.findViewById(R.id.vWifiTip);
        vWifiTip2 = root.findViewById(R.id.vWifiTip2);
        vNext = root.findViewById(R.id.vNext);

        // The video frame, player and back icon are looked up after the guide views. The order has
        // no effect, since each lookup is independent.
        vVideoFrameLayout = root.findViewById(R.id.vVideoFrameLayout);
        vVideoView = root.findViewById(R.id.vVideoView);
        vVideoBack = root.findViewById(R.id.vVideoBack);
    }
}
