/*
 * Binds a mixed album list to a RecyclerView: date headers, image thumbnails, and video thumbnails
 * with a duration label. The constructor registers one layout per item type, and the public
 * convert routes each item by getItemType to a private overload for its model class. Thumbnails
 * load through Glide from the item's Uri, and a selection overlay is shown or hidden from the
 * item's selected flag.
 */
package com.pw.app.ipcpro.model.dataadapter;

import imageloading.GlideImageLoader;
import imageloading.ScaleTypeConstants;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.model.base.item.ModelAlbumDate;
import com.pw.app.ipcpro.model.base.item.ModelAlbumImage;
import com.pw.app.ipcpro.model.base.item.ModelAlbumItem;
import com.pw.app.ipcpro.model.base.item.ModelAlbumVideo;
import com.pw.sdk.android.biz.ObjectUtil;

import java.io.IOException;
import java.util.List;

public class AdapterAlbumItemList extends BaseMultiItemQuickAdapter<ModelAlbumItem, BaseViewHolder> {

    /**
     * 显示类型 - 日期
     */
    public static final int ALBUM_TYPE_DATE  = 1;
    /**
     * 显示类型 - 图片
     */
    public static final int ALBUM_TYPE_IMAGE = 2;
    /**
     * 显示类型 - 视频
     */
    public static final int ALBUM_TYPE_VIDEO = 3;

    private       int     column;
    private       boolean isEditable;
    /**
     * Items must report one of the three type constants; convert binds nothing for any other type.
     */
    public AdapterAlbumItemList(List<ModelAlbumItem> data, int column) {
        super(data);
        this.column = column;
        addItemType(ALBUM_TYPE_DATE, R.layout.item_album_date);
        addItemType(ALBUM_TYPE_IMAGE, R.layout.item_album_image);
        addItemType(ALBUM_TYPE_VIDEO, R.layout.item_album_video);
    }

    /**
     * Returns the duration in milliseconds, or 0 on any failure, such as an unreadable Uri or a
     * missing duration key, where parseLong(null) throws. A result of 0 later shows as "00:00".
     * The retriever is released in every case, and the IOException that release declares is
     * swallowed.
     */
    private long getVideoDuration(Context context, Uri uri) {
        long duration = 0;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(context, uri);
            duration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (Exception ex) {
            duration = 0;
        } finally {
            try {
                retriever.release();
            } catch (IOException e) {
            }
        }
        return duration;
    }

    private String milliSecondsToTimer(long milliseconds) {
        String finalTimerString = "";
        String secondsString    = "";

        // Example: 3,725,000 ms gives 1 hour, 2 minutes and 5 seconds, shown as "1:02:05", and
        // 65,000 ms gives "01:05". Hours appear only when non-zero and are not padded, while
        // minutes and seconds always take two digits.
        int hours   = (int)(milliseconds / (3600 * 1000));
        int minutes = (int)(milliseconds % (3600 * 1000)) / (60 * 1000);
        int seconds = (int)((milliseconds % (3600 * 1000)) % (60 * 1000) / 1000);

        if (hours > 0) {
            finalTimerString = hours + ":";
        }

        if (minutes < 10) {
            finalTimerString += "0" + minutes + ":";
        } else {
            finalTimerString += minutes + ":";
        }
        if (seconds < 10) {
            secondsString += "0" + seconds;
        } else {
            secondsString += "" + seconds;
        }

        finalTimerString = finalTimerString + secondsString;

        return finalTimerString;
    }

    public void setEditable(boolean editable) {
        isEditable = editable;
    }

    @Override
    protected void convert(BaseViewHolder helper, ModelAlbumItem item) {
        if (ObjectUtil.isNull(item)) {
            return;
        }
        switch (item.getItemType()) {
            case ALBUM_TYPE_DATE:
                convert(helper, (ModelAlbumDate)item);
                break;
            case ALBUM_TYPE_IMAGE:
                convert(helper, (ModelAlbumImage)item);
                break;
            case ALBUM_TYPE_VIDEO:
                convert(helper, (ModelAlbumVideo)item);
                break;
            default:
                break;
        }
    }

    private void convert(BaseViewHolder helper, ModelAlbumDate item) {
        helper.setText(R.id.tv_album_date, item.getDate());
    }

    private void convert(BaseViewHolder helper, ModelAlbumImage item) {
        /* 设置圆角 */
        AppCompatImageView imageView = (AppCompatImageView)helper.getView(R.id.iv_album_image);
        // Clipping to the outline lets the rounded shape of the view's background cut the
        // thumbnail corners.
        imageView.setClipToOutline(true);

        if (item.getImgUri() != null) {
            GlideImageLoader.loadUri(mContext, imageView, ScaleTypeConstants.CENTER_CROP, item.getImgUri());
        }

        // Both branches are needed because views are recycled. setGone with false sets the overlay
        // to GONE, so an unselected item never keeps the overlay from an earlier bind.
        if (item.isSelected()) {
            helper.setVisible(R.id.iv_album_image_selected, true);
        } else {
            helper.setGone(R.id.iv_album_image_selected, false);
        }
    }

    private void convert(BaseViewHolder helper, ModelAlbumVideo item) {
        /* 设置圆角 */
        AppCompatImageView imageView = (AppCompatImageView)helper.getView(R.id.iv_album_video);
        imageView.setClipToOutline(true);

        if (item.getImgUri() != null) {
            GlideImageLoader.loadUri(mContext, imageView, ScaleTypeConstants.CENTER_CROP, item.getImgUri());

            // The duration is read from the media on every bind of the row, before the label is
            // set.
            String duration = milliSecondsToTimer(getVideoDuration(mContext, item.getImgUri()));
            helper.setText(R.id.tv_album_video_duration, duration);
        }

        if (item.isSelected()) {
            helper.setVisible(R.id.iv_album_video_selected, true);
        } else {
            helper.setGone(R.id.iv_album_video_selected, false);
        }

    }
}
