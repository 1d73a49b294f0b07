/*
 * Binds the playback controls of layout_time_scale_land: the surface and play areas, a completion
 * overlay with a replay control, a control layer, display and screen-type switches, and a function
 * bar with play control, time progress, download and speed. All lookups happen once in the
 * constructor on the given root, and the class keeps no other state.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.widget.PlayerTimeProgress;

public class VhTimeScalePlayLand {
    /**
     * Same layout as VhTimeScaleLand, and both holders look up vPlayArea, so two holders built on
     * one root share that FrameLayout instance and a change made through either is seen by the
     * other.
     */
    public static int LAYOUT_RES = R.layout.layout_time_scale_land;

    public FrameLayout vSurfaceParent;
    public FrameLayout vPlayArea;
    public FrameLayout vPlayerCompleteLayout;
    public LinearLayout vReplayLayout;

    public FrameLayout vOtherFunc;
    public FrameLayout vPlayerCtrlLayer;
    public LinearLayout llDisplayState;
    public LinearLayout llScreenTypeChange;
    public AppCompatImageView vScreenChangeIcon;
    public LinearLayoutCompat vPlayerFuncParent;
    public AppCompatImageView vFuncPlayCtrl;
    public PlayerTimeProgress vPlayerTimeProgress;
    public AppCompatImageView vFuncDownload;
    public LinearLayout vFuncSpeed;
    public AppCompatImageView vFuncIconSpeed;

    public LinearLayout vBack;
    public AppCompatImageView vIconBack;

    public VhTimeScalePlayLand(View itemView) {
        vSurfaceParent = itemView.findViewById(R.id.vSurfaceParent);
        vPlayArea = itemView.findViewById(R.id.vPlayArea);
        vPlayerCompleteLayout = itemView.findViewById(R.id.vPlayerCompleteLayout);
        vReplayLayout = itemView.findViewById(R.id.vReplayLayout);

        vOtherFunc = itemView.findViewById(R.id.vOtherFunc);
        vPlayerCtrlLayer = itemView.findViewById(R.id.vPlayerCtrlLayer);

        llDisplayState = itemView.findViewById(R.id.llDisplayState);
        llScreenTypeChange = itemView.findViewById(R.id.llScreenTypeChange);
        vScreenChangeIcon = itemView.findViewById(R.id.vScreenChangeIcon);

        vPlayerFuncParent = itemView.findViewById(R.id.vPlayerFuncParent);
        vFuncPlayCtrl = itemView.findViewById(R.id.vFuncPlayCtrl);

        // vPlayerTimeProgress is the custom PlayerTimeProgress widget; if the layout declares a
        // different view type under that id, the assignment throws ClassCastException when the
        // holder is built.
        vPlayerTimeProgress = itemView.findViewById(R.id.vPlayerTimeProgress);

        vFuncDownload = itemView.findViewById(R.id.vFuncDownload);
        vFuncSpeed = itemView.findViewById(R.id.vFuncSpeed);
        vFuncIconSpeed = itemView.findViewById(R.id.vFuncIconSpeed);

        vBack = itemView.findViewById(R.id.vBack);
        vIconBack = itemView.findViewById(R.id.vIconBack);
    }
}
