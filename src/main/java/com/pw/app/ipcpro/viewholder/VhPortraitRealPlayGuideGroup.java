/*
 * Binds a root FrameLayout and the guide layouts for portrait real-time play: one grouped
 * FrameLayout, two ConstraintLayout guides each paired with a cover ImageView, and a slider zoom
 * FrameLayout. Every view is fetched once by id from the given view, and no visibility, image or
 * listener is set here.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.pw.app.ipcpro.R;

public class VhPortraitRealPlayGuideGroup {
    public static int LAYOUT_RES = R.layout.layoutPortraitRealPlayGuideGroup;

    public FrameLayout vGuideGroupRootLayout;
    public FrameLayout vMulElroTroGuideGroupLayout;
    public ConstraintLayout vMulGunTapSwitchWinGuideLayout;
    /**
     * Cover image for the tap-switch guide; it is looked up separately from its layout, so either
     * field can be null while the other is found.
     */
    public ImageView vMulGunTapSwitchWinGuideCoverIv;
    public ConstraintLayout vMulGunDragLinkageGuideLayout;
    /**
     * Cover image for the drag-linkage guide, looked up independently in the same way as the
     * tap-switch cover.
     */
    public ImageView vMulGunDragLinkageGuideCoverIv;
    public FrameLayout vMulGunSliderFocusZoomGuideLayout;

    public VhPortraitRealPlayGuideGroup(View view) {
        vGuideGroupRootLayout = view.findViewById(R.id.guideGroupRootLayout);
        vMulElroTroGuideGroupLayout = view.findViewById(R.id.mulElroTroGuideGroupLayout);
        vMulGunTapSwitchWinGuideLayout = view.findViewById(R.id.mulGunTapSwitchWinGuideLayout);
        vMulGunTapSwitchWinGuideCoverIv = view.findViewById(R.id.mulGunTapSwitchWinGuideCoverIv);
        vMulGunDragLinkageGuideLayout = view.findViewById(R.id.mulGunDragLinkageGuideLayout);
        vMulGunDragLinkageGuideCoverIv = view.findViewById(R.id.mulGunDragLinkageGuideCoverIv);
        vMulGunSliderFocusZoomGuideLayout = view.findViewById(R.id.mulGunSliderFocusZoomGuideLayout);
    }
}
