/*
 * Shows one image, taken from a path in the launching intent, and offers two routes back to the
 * main activity. Back clears the stored device id and returns to the main activity. Go play first
 * stops the union for that device id, then brings the main activity forward with an isGoPlay extra
 * set to true.
 */
package com.pw.app.ipcpro.presenter.device.union;

import navigation.ActivityNavigator;

import app.click.ThrottleClickListener;

import imageloading.GlideImageLoader;
import imageloading.ScaleTypeConstants;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.component.main.ActivityMain;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.app.ipcpro.viewholder.VhDeviceUnionBigPicture;
import com.pw.app.ipcpro.viewmodel.device.union.VmDeviceUnionBigPicture;
import com.pw.sdk.android.PwSdk;

import resources.ResourceHelper;
import com.pw.app.ipcpro.utils.ViewUtils;

public class PresenterDeviceUnionBigPicture extends PresenterAndroidBase {

    private VhDeviceUnionBigPicture vh;
    private VmDeviceUnionBigPicture vm;
    /**
     * Empty until onInitView, which sets it to the intent's imagePath extra; that value is null
     * when the extra is missing.
     */
    public String path = "";

    @Override
    public void initViewEvent() {
        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                DataRepoDeviceSetting.getInstance().clearDeviceId();
                ActivityNavigator.returnToActivity(mFragmentActivity, ActivityMain.class);
            }
        });

        vh.vGoPlay.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                Intent intent = new Intent(mFragmentActivity, ActivityMain.class);

                // Uses the device id still held by the repository, which the back path clears
                // instead.
                PwSdk.PwModuleDevice.stopUnion(DataRepoDeviceSetting.getInstance().getDeviceId());
                // With CLEAR_TOP and SINGLE_TOP, an existing main activity is reused and the
                // activities above it are removed.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("isGoPlay", true);
                mFragmentActivity.startActivity(intent);
            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();
        path = mFragmentActivity.getIntent().getStringExtra("imagePath");
        // A null or empty path skips loading and leaves the view as laid out.
        if (!TextUtils.isEmpty(path)) {
            GlideImageLoader.loadWithDefault(mFragmentActivity, vh.vUnionBigPicture, ScaleTypeConstants.FIT_CENTER, path);
        }

        // The bottom margin of the Go play button comes from a theme attribute, so it can differ
        // between themes.
        int marginButtom = ResourceHelper.getThemeDimensionPixelSize(mFragmentActivity, R.attr.go_play_margin_bottom);
        ViewUtils.setMarginBottom(vh.vGoPlay, marginButtom);
    }
}
