/*
 * Binds the views of the device_use_settings layout: paired indoor and outdoor groups, each with
 * an image and a separate selected marker, plus a flexbox list, a tip text and a next bar. The
 * caller inflates LAYOUT_RES and hands its root to the constructor.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.flexbox.FlexboxLayout;
import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.widget.bar.OptionBarStateTextView;

public class VhDeviceUseSettings {
    public static int LAYOUT_RES = R.layout.device_use_settings;

    public LinearLayout             vBack;
    public FrameLayout              vInDoorLayout;
    public AppCompatImageView       vPlaceIndoorImage;
    public AppCompatImageView       vInDoorSelected;
    public FrameLayout              vOutDoorLayout;
    public AppCompatImageView       vPlaceOutdoorImage;
    public AppCompatImageView       vOutDoorSelected;
    public FlexboxLayout            vUseList;
    public AppCompatTextView        vBacklitSceneTip;
    /**
     * findViewById casts the found view to the field type, so a layout that declares a different
     * class at vNext throws ClassCastException on this assignment.
     */
    public OptionBarStateTextView   vNext;

    public VhDeviceUseSettings(View view) {
        vBack = view.findViewById(R.id.vBack);
        vInDoorLayout = view.findViewById(R.id.vInDoorLayout);
        vPlaceIndoorImage = view.findViewById(R.id.vPlaceIndoorImage);
        vInDoorSelected = view.findViewById(R.id.vInDoorSelected);
        vOutDoorLayout = view.findViewById(R.id.vOutDoorLayout);
        vPlaceOutdoorImage = view.findViewById(R.id.vPlaceOutdoorImage);
        vOutDoorSelected = view.findViewById(R.id.vOutDoorSelected);
        vUseList = view.findViewById(R.id.vUseList);
        vBacklitSceneTip = view.findViewById(R.id.vBacklitSceneTip);
        vNext = view.findViewById(R.id.vNext);
    }
}
