/*
 * Looks up the views of a portrait playback screen once, in the constructor, and keeps them in
 * public fields for other code to read. findViewById searches rootView and its descendants, so
 * rootView must be the view inflated from LAYOUT_RES or a parent of it. Any id that tree does not
 * contain leaves its field null. The declared field type fixes the cast, so if the layout has a
 * view of another class at that id, construction fails with ClassCastException.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.widget.PlayerTimeProgress;

public class VhTimeScalePlayVer {
    public static int LAYOUT_RES = R.layout.vh_time_scale_play_ver;
    public FrameLayout root;
    public FrameLayout vPlayArea;
    public FrameLayout vPlayerCompleteLayout;
    public LinearLayout vReplayLayout;
    public FrameLayout vPlayerCtrlLayer;
    public LinearLayout vTitleBar;
    public AppCompatTextView vDeviceName;
    public LinearLayoutCompat vPlayerFuncParent;
    public LinearLayout vFuncSpeedLayout;
    public AppCompatImageView vFuncSpeedImage;
    public LinearLayout vFuncPlayCtrlLayout;
    public AppCompatImageView vFuncPlayCtrlImage;
    public LinearLayout vFuncFullScreenLayout;
    public AppCompatImageView vFuncFullScreenImage;
    public PlayerTimeProgress vPlayerTimeProgress;
    public LinearLayout vBack;
    public LinearLayout vDownloadLayout;
    public AppCompatImageView vDownloadImage;

    public VhTimeScalePlayVer(View rootView) {
        // root is looked up by id rather than taken as rootView itself, so it can be an inner
        // frame of the inflated tree.
        root = rootView.findViewById(R.id.viewId2131362440);
        vPlayArea = rootView.findViewById(R.id.viewId2131363727);
        vPlayerCompleteLayout = rootView.findViewById(R.id.viewId2131363753);
        vReplayLayout = rootView.findViewById(R.id.viewId2131363867);
        vPlayerCtrlLayer = rootView.findViewById(R.id.viewId2131363755);
        vTitleBar = rootView.findViewById(R.id.viewId2131364155);
        // VhUnitTrial uses this id and the vPlayArea id for fields of the same names and types.
        vDeviceName = rootView.findViewById(R.id.viewId2131363149);
        vPlayerFuncParent = rootView.findViewById(R.id.viewId2131363756);
        vFuncSpeedLayout = rootView.findViewById(R.id.viewId2131363313);
        vFuncSpeedImage = rootView.findViewById(R.id.viewId2131363312);
        vFuncPlayCtrlLayout = rootView.findViewById(R.id.viewId2131363308);
        vFuncPlayCtrlImage = rootView.findViewById(R.id.viewId2131363307);
        vFuncFullScreenLayout = rootView.findViewById(R.id.viewId2131363301);
        vFuncFullScreenImage = rootView.findViewById(R.id.viewId2131363300);
        vPlayerTimeProgress = rootView.findViewById(R.id.viewId2131363777);
        vBack = rootView.findViewById(R.id.viewId2131362737);
        vDownloadLayout = rootView.findViewById(R.id.viewId2131363173);
        vDownloadImage = rootView.findViewById(R.id.viewId2131363172);
    }
}
