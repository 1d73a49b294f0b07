/*
 * Shows an image with a finish button. The image comes from a local file, sized to 80% of the
 * screen's shorter side with its aspect ratio kept, or, when no path is set, from imageUrl via
 * setImageURI. Tapping the image or the finish button posts a close and then runs that view's
 * one-shot listener. Every dismissal posts true to DataRepoDevices.liveDataCanShow.
 */
package com.pw.app.ipcpro.dialog.base;

import app.click.ThrottleClickListener;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDevices;
import com.pw.app.ipcpro.viewholder.VhDialogSingleFinish;

import java.io.File;
import java.io.FileInputStream;

import dimen.DisplayUtil;
import imageloading.GlideImageLoader;
import logging.Logger;
import app.util.IoUtil;
import app.util.StringUtil;

public class SingleFinishDialog extends BaseViewDialog {

    /**
     * Takes priority over imageUrl. imageUrl is considered only when this is null or empty.
     */
    private String imagePath;

    private String imageUrl;

    private View.OnClickListener cloudListener;

    private View.OnClickListener finishListener;

    protected VhDialogSingleFinish viewHolder;

    public static SingleFinishDialog newInstance() {
        return new SingleFinishDialog();
    }


    @Override
    protected int getResId() {
        return R.layout.F5;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Only delegates to the base class.
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs on every dismissal, including when neither listener fired.
        DataRepoDevices.getInstance().liveDataCanShow.postValue(true);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewHolder = new VhDialogSingleFinish(view);
        // 按屏幕短边的80%宽度等比显示图片
        if (!StringUtil.isEmpty(imagePath)) {
            File file = new File(imagePath);
            // A path to a missing file shows no image and does not fall back to imageUrl.
            if (file.exists()) {
                Bitmap bitmap = null;
                FileInputStream fileInputStream = null;
                try {
                    fileInputStream = new FileInputStream(imagePath);
                    bitmap = BitmapFactory.decodeStream(fileInputStream);
                    DisplayMetrics dm = DisplayUtil.getDisplayMetrics(getActivity().getWindowManager());
                    // Worked example: a 1080x2340 screen gives minPixels 1080 and wMax 864. A
                    // 1600x900 bitmap gives a ratio of 0.5625, so hMax is 486.
                    int minPixels = Math.min(dm.widthPixels, dm.heightPixels);
                    int wMax = (int) (minPixels * 0.8);
                    int hMax = (int) (wMax * (bitmap.getHeight() * 1.0d / bitmap.getWidth()));
                    ViewGroup.LayoutParams layoutParams = viewHolder.ll_id.getLayoutParams();
                    // The container is widened to wMax by changing its existing layout params in
                    // place.
                    layoutParams.width = wMax;
                    Logger.info("[DialogSingleFinish]onViewCreated:path=" + imagePath
                            + ",screen=" + dm.widthPixels + "x" + dm.heightPixels
                            + ",w=" + layoutParams.width + ",h=" + hMax);
                    // The image view gets an explicit wMax x hMax size, using LinearLayout params
                    // for its parent.
                    viewHolder.vCloud.setLayoutParams(new LinearLayout.LayoutParams(wMax, hMax));
                    // Glide applies rounded corners with a radius of 50 pixels to the decoded
                    // bitmap.
                    RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(50));
                    GlideImageLoader.loadBitmap(getActivity(), bitmap, viewHolder.vCloud, options);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The stream is closed on both the success and the failure path.
                    IoUtil.closeQuietly(fileInputStream);
                }
            }
        } else {
            if (!StringUtil.isEmpty(imageUrl)) {
                try {
                    // Only reached when imagePath is null or empty. A parse or load error is
                    // printed and the view stays empty.
                    Uri uri = Uri.parse(imageUrl);
                    viewHolder.vCloud.setImageURI(uri);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        viewHolder.vFinish.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // Close is posted before the listener runs. The listener is cleared after one
                // call, so a repeated tap does nothing more.
                postClose();
                if (finishListener != null) {
                    finishListener.onClick(v);
                    finishListener = null;
                }
            }
        });
        viewHolder.vCloud.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // Same one-shot pattern as the finish button, for taps on the image.
                postClose();
                if (cloudListener != null) {
                    cloudListener.onClick(v);
                    cloudListener = null;
                }
            }
        });
    }

    public SingleFinishDialog setFinishListener(View.OnClickListener finishListener) {
        this.finishListener = finishListener;
        return this;
    }

    public SingleFinishDialog setCloudListener(View.OnClickListener cloudListener) {
        this.cloudListener = cloudListener;
        return this;
    }

    /**
     * Must be set before the view is created, since onViewCreated reads it only once.
     */
    public SingleFinishDialog setImagePath(String imagePath) {
        this.imagePath = imagePath;
        return this;
    }
}
