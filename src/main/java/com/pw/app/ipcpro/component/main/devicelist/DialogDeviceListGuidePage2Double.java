/*
 * Guide-page dialog for the dual-camera case that, once the activity exists, recomputes where the
 * rounded cutout in its background view ends so the cutout spans two 16:9 frames. The holder is
 * built in onViewCreated and used in onActivityCreated, so it depends on the fragment calling them
 * in that order.
 */
package com.pw.app.ipcpro.component.main.devicelist;

import dimen.DisplayUtil;
import dimen.DensityUtil;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.viewholder.VhDialogDeviceListGuidePage2Double;

public class DialogDeviceListGuidePage2Double extends DialogDeviceListGuidePageBase {

    private VhDialogDeviceListGuidePage2Double vh;

    /**
     * kw: 双摄像机 页面2
     */
    public static DialogDeviceListGuidePage2Double getInstance() {
        return new DialogDeviceListGuidePage2Double();
    }

    @Override
    protected int getResId() {
        return R.layout.v4;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 为帧布局设置圆角
        int horGap       = DensityUtil.dipToPx(mFragmentActivity, 5);
        int strokeTop    = DensityUtil.dipToPx(mFragmentActivity, 60);
        // Fallback bottom, kept only when display metrics are unavailable: 463 dp below the
        // cutout's top edge.
        int strokeBottom = strokeTop + DensityUtil.dipToPx(mFragmentActivity, 463);
        int corner       = DensityUtil.dipToPx(mFragmentActivity, 13);

        DisplayMetrics dm = DisplayUtil.getDisplayMetrics(getContext());
        if (null != dm) {
            // Example at 1080 px wide and density 3: horGap is 15, so (1080 - 60) * 9 / 16 =
            // 573.75, and the +0.5 cast rounds it to 574; doubled to 1148 for two frames, then
            // adding strokeTop 180 and another 180 gives a bottom of 1508.
            int v1 = (int) ((float) (dm.widthPixels - (horGap * 4)) * 9 / 16 + 0.5);
            v1 *= 2;

            v1 += (strokeTop + DensityUtil.dipToPx(mFragmentActivity, 60));
            strokeBottom = v1;
        }
        vh.vBg.config(horGap, strokeTop, strokeBottom, corner);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        vh = new VhDialogDeviceListGuidePage2Double(view);
        vh.vOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postClose();
                if (null != eventConfirm) {
                    eventConfirm.onClick(v);
                }
            }
        });
    }
}
