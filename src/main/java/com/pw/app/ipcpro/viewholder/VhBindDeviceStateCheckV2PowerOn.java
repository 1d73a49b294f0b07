/*
 * Keeps references to the views of the vh_bind_device_state_check_v2_power_on layout. These cover
 * the header, the audio and video choices, an image with three hint texts, a checkbox row, a next
 * control and a video area. The constructor looks up each field once by id below the given root
 * and stores it without changing any view. The class has no methods, so any behaviour on these
 * views lies with the code that holds the instance.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.media3.ui.PlayerView;

import com.pw.app.ipcpro.R;

public class VhBindDeviceStateCheckV2PowerOn {
    public static int LAYOUT_RES = R.layout.vh_bind_device_state_check_v2_power_on;

    public RelativeLayout vAll;
    public LinearLayout vBack;
    public AppCompatTextView vBindType;

    public LinearLayout vBindAudio;
    public AppCompatImageView imgBindAudio;
    public LinearLayout vBindVideo;

    public AppCompatImageView vAnimImg;
    public AppCompatTextView vHintText1;
    public AppCompatTextView vHintText2;
    public AppCompatTextView vHintText3;

    public LinearLayout vFlashCheckLayout;
    public AppCompatCheckBox vFlashCheck;
    public LinearLayout vLayoutNext;
    public AppCompatTextView vNext;

    public FrameLayout vVideoFrameLayout;
    /**
     * This is a Media3 PlayerView, whereas the field of the same name in VhBindApManualGuide is a
     * framework VideoView. Code that moves between the two holders must use each class's own type.
     */
    public PlayerView vVideoView;
    public AppCompatImageView vVideoBack;

    /**
     * An id missing from rootView's subtree leaves its field null, so the root must be the
     * inflated LAYOUT_RES or contain it.
     */
    public VhBindDeviceStateCheckV2PowerOn(View rootView) {
        vAll = rootView.findViewById(R.id.vAll);
        vBack = rootView.findViewById(R.id.vBack);
        vBindType = rootView.findViewById(R.id.vBindType);
        vBindAudio = rootView.findViewById(R.id.vBindAudio);
        imgBindAudio = rootView.findViewById(R.id.imgBindAudio);
        vBindVideo = rootView.findViewById(R.id.vBindVideo);
        vAnimImg = rootView.findViewById(R.id.vAnimImg);
        vHintText1 = rootView.findViewById(R.id.vHintText1);
        vHintText2 = rootView.findViewById(R.id.vHintText2);
        vHintText3 = rootView.findViewById(R.id.vHintText3);
        vFlashCheckLayout = rootView.findViewById(R.id.vFlashCheckLayout);
        vFlashCheck = rootView.findViewById(R.id.vFlashCheck);
        vLayoutNext = rootView.findViewById(R.id.vLayoutNext);
        vNext = rootView.findViewById(R.id.vNext);

        vVideoFrameLayout = rootView.findViewById(R.id.vVideoFrameLayout);
        vVideoView = rootView.findViewById(R.id.vVideoView);
        vVideoBack = rootView.findViewById(R.id.vVideoBack);
    }
}
