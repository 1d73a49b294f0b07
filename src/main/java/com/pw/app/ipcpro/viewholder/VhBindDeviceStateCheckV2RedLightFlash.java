/*
 * Keeps references to the views of the vh_bind_device_state_check_v2_red_light_flash layout. These
 * cover the header, the audio and video choices, an image with two hint texts, a toast hint, a
 * checkbox row with its own label text, a next control and a video area. The constructor resolves
 * each field once by id from the given root and leaves the views as inflated. No methods or shared
 * state exist beyond these public references.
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

public class VhBindDeviceStateCheckV2RedLightFlash {
    public static int LAYOUT_RES = R.layout.vh_bind_device_state_check_v2_red_light_flash;

    public RelativeLayout vAll;
    public LinearLayout vBack;
    public AppCompatTextView vBindType;

    public LinearLayout vBindAudio;
    public AppCompatImageView imgBindAudio;
    public LinearLayout vBindVideo;

    public AppCompatImageView vAnimImg;
    public AppCompatTextView vHintText1;
    public AppCompatTextView vHintText2;

    public AppCompatTextView vToastHint;
    public LinearLayout vFlashCheckLayout;
    public AppCompatCheckBox vFlashCheck;
    /**
     * The checkbox label is a separate text view, held apart from vFlashCheck and
     * vFlashCheckLayout; the power-on holder has no such field.
     */
    public AppCompatTextView vFlashCheckText;
    public LinearLayout vLayoutNext;
    public AppCompatTextView vNext;

    public FrameLayout vVideoFrameLayout;
    /**
     * Typed as a Media3 PlayerView, not a framework VideoView, so the view under this id in the
     * layout must be a PlayerView or the cast fails.
     */
    public PlayerView vVideoView;
    public AppCompatImageView vVideoBack;

    /**
     * Lookups are independent and search only rootView's subtree; a missing id gives a null field
     * and a mismatched view class gives a ClassCastException.
     */
    public VhBindDeviceStateCheckV2RedLightFlash(View rootView) {
        vAll = rootView.findViewById(R.id.vAll);
        vBack = rootView.findViewById(R.id.vBack);
        vBindType = rootView.findViewById(R.id.vBindType);
        vBindAudio = rootView.findViewById(R.id.vBindAudio);
        imgBindAudio = rootView.findViewById(R.id.imgBindAudio);
        vBindVideo = rootView.findViewById(R.id.vBindVideo);
        vAnimImg = rootView.findViewById(R.id.vAnimImg);
        vHintText1 = rootView.findViewById(R.id.vHintText1);
        vHintText2 = rootView.findViewById(R.id.vHintText2);

        vToastHint = rootView.findViewById(R.id.vToastHint);
        vFlashCheckLayout = rootView.findViewById(R.id.vFlashCheckLayout);
        vFlashCheck = rootView.findViewById(R.id.vFlashCheck);
        vFlashCheckText = rootView.findViewById(R.id.vFlashCheckText);
        vLayoutNext = rootView.findViewById(R.id.vLayoutNext);
        vNext = rootView.findViewById(R.id.vNext);

        vVideoFrameLayout = rootView.findViewById(R.id.vVideoFrameLayout);
        vVideoView = rootView.findViewById(R.id.vVideoView);
        vVideoBack = rootView.findViewById(R.id.vVideoBack);
    }
}
