/*
 * Shows a bundled sample panorama picture after initialisation. A button opens the union images
 * activity, and back finishes this activity.
 */
package com.pw.app.ipcpro.presenter.device.union;

import navigation.ActivityNavigator;

import app.click.ThrottleClickListener;

import imageloading.GlideImageLoader;
import imageloading.ScaleTypeConstants;

import android.view.View;

import com.pw.app.ipcpro.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.component.device.union.ActivityDeviceUnionImages;
import com.pw.app.ipcpro.viewholder.VhDeviceUnion;
import com.pw.app.ipcpro.viewmodel.device.union.VmDeviceUnion;

@Deprecated
public class PresenterDeviceUnion  extends PresenterAndroidBase {
    /**
     * Path handed to the asset loader in onAfterInit.
     */
    private static final String PTZ_PIC = "/ptz_pano_demo.jpg";

    VhDeviceUnion vh;
    VmDeviceUnion vm;


    @Override
    public void initViewEvent() {
        super.initViewEvent();

        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                mFragmentActivity.finish();
            }
        });

        vh.vTry.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                ActivityNavigator.startActivity(mFragmentActivity, ActivityDeviceUnionImages.class);
            }
        });
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
        // Loaded once initialisation has finished, scaled to fit inside the view without cropping.
        GlideImageLoader.loadAssetInto(mFragmentActivity, vh.vUnionPicture, ScaleTypeConstants.FIT_CENTER, PTZ_PIC);
    }
}
