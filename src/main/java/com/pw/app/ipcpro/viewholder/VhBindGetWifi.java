/*
 * Looks up sixteen child views of an inflated screen by id and keeps them in public fields, so
 * other code can reach them without searching the tree again. The constructor is the only place
 * the fields are set, each by one findViewById call on the given root. The class has no other
 * behaviour, and every later change to these views is made by the code that holds an instance.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;

import com.pw.app.ipcpro.R;

public class VhBindGetWifi {
    /**
     * Names the layout that carries the ids searched below. It is static but not final, and the
     * constructor never reads it, so the root passed in may come from any layout with these ids.
     */
    public static int LAYOUT_RES = R.layout.vh_bind_get_wifi;

    public RelativeLayout vAll;
    public LinearLayout vBack;
    public AppCompatTextView vBindType;
    public LinearLayout vOccupy;
    public LinearLayout vBindAudio;
    public AppCompatImageView imgBindAudio;
    public LinearLayout vBindVideo;
    /**
     * A RecyclerView shows no rows until an adapter and a layout manager are attached to it.
     */
    public RecyclerView vWifiList;
    public View vMaskView;
    public LinearLayout vLinearRefreshWifi;
    public AppCompatTextView vRefresh;
    public LinearLayout vLayoutNext;
    public AppCompatTextView vChooseOtherWifi;
    public FrameLayout vVideoFrameLayout;
    /**
     * A media3 PlayerView renders nothing until a Player is set on it.
     */
    public PlayerView vVideoView;
    public AppCompatImageView vVideoBack;

    /**
     * findViewById searches the given view and all its descendants. An id absent from that tree
     * leaves its field null, and a view of another class under an id makes the implicit cast in
     * the assignment throw ClassCastException.
     */
    public VhBindGetWifi(View view) {
        vAll = view.findViewById(R.id.vAll);
        vBack = view.findViewById(R.id.vBack);
        vBindType = view.findViewById(R.id.vBindType);
        vOccupy = view.findViewById(R.id.vOccupy);
        vBindAudio = view.findViewById(R.id.vBindAudio);
        imgBindAudio = view.findViewById(R.id.imgBindAudio);
        vBindVideo = view.findViewById(R.id.vBindVideo);
        vWifiList = view.findViewById(R.id.vWifiList);
        vMaskView = view.findViewById(R.id.vMaskView);
        vLinearRefreshWifi = view.findViewById(R.id.vLinearRefreshWifi);
        vRefresh = view.findViewById(R.id.vRefresh);
        vLayoutNext = view.findViewById(R.id.vLayoutNext);
        vChooseOtherWifi = view.findViewById(R.id.vChooseOtherWifi);
        vVideoFrameLayout = view.findViewById(R.id.vVideoFrameLayout);
        vVideoView = view.findViewById(R.id.vVideoView);
        vVideoBack = view.findViewById(R.id.vVideoBack);
    }
}
