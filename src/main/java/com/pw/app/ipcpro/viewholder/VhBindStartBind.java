/*
 * Collects eighteen views of a screen into public fields, each found by id under the root view
 * given to the constructor. They include two LottieAnimationView fields, a PlayerView inside its
 * own FrameLayout, and several image and text views. The class sets each field once and has no
 * other behaviour, so all state changes happen in the code that holds an instance.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.media3.ui.PlayerView;

import com.airbnb.lottie.LottieAnimationView;
import com.pw.app.ipcpro.R;

public class VhBindStartBind {
    public static int LAYOUT_RES = R.layout.vh_bind_start_bind;

    public RelativeLayout vAll;
    public LinearLayout vBack;
    public LinearLayout vBindAudio;
    public AppCompatImageView imgBindAudio;
    public LinearLayout vBindVideo;
    public AppCompatImageView vBindStateImage;
    public AppCompatImageView vDeviceType;
    public LinearLayout vShowCount;
    public AppCompatTextView vCount;
    public AppCompatImageView vPromptRefresh;
    /**
     * A LottieAnimationView plays nothing until an animation is set on it, either in the layout or
     * from code.
     */
    public LottieAnimationView vPromptLottie;
    public AppCompatTextView vPrompt;
    public AppCompatImageView vPromptSRefresh;
    public LottieAnimationView vPromptSLottie;
    public AppCompatTextView vPromptS;
    public FrameLayout vVideoFrameLayout;
    /**
     * Needs a media3 Player attached before it shows any video.
     */
    public PlayerView vVideoView;
    public AppCompatImageView vVideoBack;

    /**
     * Any id absent from the given tree yields a null field. Because the fields are public and not
     * final, callers can also replace them after construction.
     */
    public VhBindStartBind(View view) {
        vAll = view.findViewById(R.id.vAll);
        vBack = view.findViewById(R.id.vBack);
        vBindAudio = view.findViewById(R.id.vBindAudio);
        imgBindAudio = view.findViewById(R.id.imgBindAudio);
        vBindVideo = view.findViewById(R.id.vBindVideo);
        vBindStateImage = view.findViewById(R.id.vBindStateImage);
        vDeviceType = view.findViewById(R.id.vDeviceType);
        vShowCount = view.findViewById(R.id.vShowCount);
        vCount = view.findViewById(R.id.vCount);
        vPromptRefresh = view.findViewById(R.id.vPromptRefresh);
        vPromptLottie = view.findViewById(R.id.vPromptLottie);
        vPrompt = view.findViewById(R.id.vPrompt);
        vPromptSRefresh = view.findViewById(R.id.vPromptSRefresh);
        vPromptSLottie = view.findViewById(R.id.vPromptSLottie);
        vPromptS = view.findViewById(R.id.vPromptS);
        vVideoFrameLayout = view.findViewById(R.id.vVideoFrameLayout);
        vVideoView = view.findViewById(R.id.vVideoView);
        vVideoBack = view.findViewById(R.id.vVideoBack);
    }
}
