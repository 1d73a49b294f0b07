/*
 * Binds time-lapse video items to rounded cards, each showing the duration in seconds and a cover
 * image. The cover is looked up in a local file path built from the account, the device id and the
 * cover name. If that file does not exist, the card shows the image at the local video path
 * instead. A cover download task is then queued in the time-scale repository, so the missing cover
 * is fetched outside this adapter.
 */
package com.pw.app.ipcpro.component.device.play;


import dimen.DensityUtil;

import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.FileUtils;
import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.model.bean.cloud.ModelTimeScaleVideo;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDeviceTimeScale;
import com.pw.app.ipcpro.viewholder.VhItemTimeScale;
import com.pw.brvah.adapter.AdapterBaseSingleType;
import com.pw.sdk.android.biz.SdkFileUtil;

import java.util.List;

import imageloading.GlideImageLoader;
import imageloading.ScaleTypeConstants;

import logging.Logger;

import com.pw.app.ipcpro.utils.ViewUtils;

public class AdapterTimeScale extends AdapterBaseSingleType<ModelTimeScaleVideo, VhItemTimeScale> {

    /**
     * Part of every local file path, so cards only find files stored under this account.
     */
    private String account;

    public AdapterTimeScale(List<ModelTimeScaleVideo> dataList, String account) {
        super(R.layout.item_time_scale, dataList);
        this.account = account;
    }

    @Override
    protected int getDefItemViewType(int position) {
        return super.getDefItemViewType(position);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    protected void convert(VhItemTimeScale vh, ModelTimeScaleVideo item) {
        // Converts 8 dp to pixels for this screen's density, so the corner rounding looks the same
        // on every screen.
        int radius = DensityUtil.dipToPx(mContext, 8);
        vh.vVideoLength.setText(item.getVideoDuration() + "s");
        ViewUtils.setCornerRadius(vh.vContainer, radius);
        int deviceId = item.getDeviceId();
        String localFilePath = SdkFileUtil.getTimeScaleFullPath(mContext, account, deviceId, item.getVideoCover());
        // A missing cover triggers the fallback to the video path and a download request. That
        // request is sent again each time the card is bound while the file is still missing.
        if (!FileUtils.isFileExists(localFilePath)) {
            Logger.info("[" + TAG + "]convert getTimeScaleFullPath path=[" + localFilePath + "].");
            localFilePath = SdkFileUtil.getTimeScaleFullPath(mContext, account, deviceId, item.getVideoPath());
            // 加入下载任务
            DataRepoDeviceTimeScale.getInstance().addDownloadCoverTask(item);
        }
        // 显示
        GlideImageLoader.loadWithPlaceholder(mContext, vh.vImg, ScaleTypeConstants.CENTER_CROP, localFilePath, R.drawable.ic_time_scale_placeholder);
    }

    @Override
    protected VhItemTimeScale onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent but not attached; the list attaches it.
        View itemView = mLayoutInflater.inflate(R.layout.item_time_scale, parent, false);
        return new VhItemTimeScale(itemView);
    }
}
