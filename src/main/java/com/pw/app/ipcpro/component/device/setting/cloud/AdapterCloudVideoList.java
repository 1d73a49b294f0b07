/*
 * Binds a mixed list of alarm-index rows (date headers, selectable video rows, "extra" count rows)
 * and time-scale cards (ad, description, in-progress, horizontal video strip, empty, plan time)
 * into a RecyclerView, choosing the view holder and the binder by the integer item type. Video
 * rows (type 1) carry a selection flag: changeSelectState and clearSelectState flip those flags,
 * keep selectedCount and selectLimited in step, and report the count to the OnSelectedCountChanged
 * listener. Thumbnails are read from local files; when the preferred file is missing, a second
 * path is used and a download is queued. getSelectedItem expands each selected row into the
 * matching run of entries in the cloud video repository's full list. Clicks in the nested
 * time-scale strip are passed to the ICallback given to setCallback.
 */
package com.pw.app.ipcpro.component.device.setting.cloud;

import app.storage.FilePaths;

import dimen.DensityUtil;

import android.app.Application;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.FileUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.component.common.recycleviewitem.ItemAlarmExtra;
import com.pw.app.ipcpro.component.common.recycleviewitem.ItemAlarmTime;
import com.pw.app.ipcpro.component.common.recycleviewitem.ItemSelectedAlarmContent;
import com.pw.app.ipcpro.component.common.recycleviewitem.ItemTimeScaleAd;
import com.pw.app.ipcpro.component.common.recycleviewitem.ItemTimeScaleDesc;
import com.pw.app.ipcpro.component.common.recycleviewitem.ItemTimeScaleDoing;
import com.pw.app.ipcpro.component.common.recycleviewitem.ItemTimeScalePack;
import com.pw.app.ipcpro.component.common.recycleviewitem.ItemTimeScalePlan;
import com.pw.app.ipcpro.model.bean.cloud.ModelTimeScaleVideo;
import com.pw.app.ipcpro.model.dataadapter.DataAdapterAlarmIndex;
import com.pw.app.ipcpro.model.datarepo.RepoManager;
import com.pw.app.ipcpro.model.datarepo.cloudvideo.DataRepoCloudVideo;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDeviceTimeScale;
import com.pw.app.ipcpro.utils.UserSpSets;
import com.pw.app.ipcpro.viewholder.VhItemCloudExtra;
import com.pw.app.ipcpro.viewholder.VhItemCloudTime;
import com.pw.app.ipcpro.viewholder.VhItemCloudTimeScaleAd;
import com.pw.app.ipcpro.viewholder.VhItemCloudTimeScaleDesc;
import com.pw.app.ipcpro.viewholder.VhItemCloudTimeScaleDoing;
import com.pw.app.ipcpro.viewholder.VhItemCloudTimeScaleList;
import com.pw.app.ipcpro.viewholder.VhItemCloudTimeScalePlan;
import com.pw.app.ipcpro.viewholder.VhItemCloudVideo;
import com.pw.app.ipcpro.viewholder.VhItemCloudVideoVcItem;
import com.pw.brvah.adapter.AdapterBaseSingleType;
import com.pw.rv.lm.SafeLinearLayoutManager;
import com.pw.sdk.android.biz.AlarmIndexUtil;
import com.pw.sdk.android.biz.ObjectUtil;
import com.pw.sdk.android.biz.SdkFileUtil;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.core.model.PwModAlarmItem;
import com.pw.sdk.core.model.PwModPwTime;
import com.pw.sdk.core.web.ability.PwTimeScaleProgress;
import com.pw.sdk.core.web.ability.TimeScalePlanInfo;

import app.date.TimeFormatter;
import imageloading.GlideImageLoader;
import imageloading.ScaleTypeConstants;
import logging.Logger;
import lombok.Setter;
import resources.ResourceHelper;
import collection.ListUtils;
import com.pw.app.ipcpro.utils.ViewUtils;
import appcontext.AppContextHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.TimeZone;

/**
 * Adapter for cloud video list.
 */
public class AdapterCloudVideoList extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    private static final String TAG = "AdapterCloudVideoList";
    /**
     * Receives time-scale strip clicks; the click handler copies it into a local before the null
     * check.
     */
    private ICallback mCallback;

    /**
     * Lombok generates setOnSelectedCountChanged for this field; setSelectedCount checks it for
     * null, so it may stay unset.
     */
    @Setter
    private OnSelectedCountChanged onSelectedCountChanged;
    /**
     * Maintained by changeSelectState(int, int) and clearSelectState(). Listeners are told of every change through
     * setSelectedCount.
     */
    private int selectedCount;
    /**
     * Set to true once the selected count reaches maxCount in changeSelectState(int, int). While
     * it is true, every unselected video row shows the limit mask. It is cleared by the next
     * deselect or by clearSelectState.
     */
    private boolean selectLimited = false;
    /**
     * Refilled by updateDownloadedFileSet, which clears this set and adds into it, so the same set
     * object is kept.
     */
    private Set<String> mPlaybackTimeSet = new HashSet<>();
    /**
     * In edit mode the checkbox shows and the selected mark is hidden; outside edit mode only
     * selected rows show the mark.
     */
    private boolean isEditable;
    private String mAccount;
    private volatile int mDeviceId; // Assigned at creation.
    private volatile long mTime;
    private boolean mLandMode; // Affects text color only.

    /**
     * One instance is shared by every bind of a type 5 row. Each bind attaches it to that row's
     * inner list and replaces its data and click listener.
     */
    AdapterBaseSingleType<ModelTimeScaleVideo, VhItemCloudVideoVcItem> mVcAdapter;

    public AdapterCloudVideoList(List<MultiItemEntity> data, boolean isEditable, String account, int deviceId) {
        super(data);
        this.isEditable = isEditable;
        this.mAccount = account;
        this.mDeviceId = deviceId;
        // Only types 0 to 2 are registered with layouts here; types 3 to 8 get their views
        // directly from onCreateDefViewHolder.
        addItemType(0, R.layout.item_cloud_time);
        addItemType(1, R.layout.item_cloud_video);
        addItemType(2, R.layout.item_cloud_extra);

        mVcAdapter = new AdapterBaseSingleType<ModelTimeScaleVideo, VhItemCloudVideoVcItem>(R.layout.item_cloud_video_vc_item) {
            // Read once, when the inner adapter is built, and used for every cover path it
            // resolves.
            final String userServerName = AppClient.getInstance().getUserServerName();

            @Override
            protected void convert(VhItemCloudVideoVcItem item, final ModelTimeScaleVideo model) {
                int radiusDp = 8;
                // The 8dp corner radius is converted to pixels for the current screen density
                // before it is applied to the cover view.
                int radiusPx = DensityUtil.dipToPx(mContext, radiusDp);

                item.vVideoLength.setText(model.getVideoDuration() + "s");
                // The placeholder is set before the asynchronous load, so a recycled view does not
                // keep showing the previous cover.
                item.vImg.setImageResource(R.drawable.ic_video_cover_placeholder);
                ViewUtils.applyRadius(item.vImg, radiusPx);
                // Uses the deviceId passed to the constructor, captured by this anonymous class,
                // rather than the volatile field.
                String fullPath = SdkFileUtil.getTimeScaleFullPath(mContext, userServerName, deviceId, model.getVideoCover());
                // When the cover file is missing, the image is loaded from the video file path
                // instead, and a cover download task is queued for this model. Later binds of the
                // same model then find the cover.
                if (!FileUtils.isFileExists(fullPath)) {
                    Logger.info("[" + BaseQuickAdapter.TAG + "]convert getTimeScaleFullPath path=[" + fullPath + "].");
                    // 封面不存在时使用视频路径, 并添加封面下载任务
                    fullPath = FilePaths.getTimeScalePath(mContext, userServerName, deviceId, model.getVideoPath());
                    DataRepoDeviceTimeScale.getInstance().addDownloadCoverTask(model);
                }
                GlideImageLoader.loadWithPlaceholder(mContext, item.vImg, ScaleTypeConstants.CENTER_CROP, fullPath, R.drawable.ic_video_cover_placeholder);
            }

            @Override
            protected VhItemCloudVideoVcItem onCreateDefViewHolder(ViewGroup parent, int viewType) {
                // Inflated with attachToRoot false because the RecyclerView attaches item views
                // itself.
                final View itemView = mLayoutInflater.inflate(R.layout.item_cloud_video_vc_item, parent, false);
                return new VhItemCloudVideoVcItem(itemView);
            }
        };
        updateDownloadedFileSet();
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        switch (viewType) {
            case 0:
                itemView = inflateView(parent, R.layout.item_cloud_time);
                return new VhItemCloudTime(itemView);
            case 1:
                itemView = inflateView(parent, R.layout.item_cloud_video);
                return new VhItemCloudVideo(itemView);
            case 2:
                itemView = inflateView(parent, R.layout.item_cloud_extra);
                return new VhItemCloudExtra(itemView);
            case 3:
                itemView = inflateView(parent, R.layout.item_cloud_time_scale_ad);
                return new VhItemCloudTimeScaleAd(itemView);
            case 4:
                itemView = inflateView(parent, R.layout.item_cloud_time_scale_desc);
                return new VhItemCloudTimeScaleDesc(itemView);
            case 6:
                itemView = inflateView(parent, R.layout.item_cloud_time_scale_doing);
                return new VhItemCloudTimeScaleDoing(itemView);
            case 5:
                itemView = inflateView(parent, R.layout.item_cloud_time_scale_list);
                return new VhItemCloudTimeScaleList(itemView);
            case 7:
                itemView = inflateView(parent, R.layout.item_cloud_time_scale_empty);
                return new BaseViewHolder(itemView);
            case 8:
                itemView = inflateView(parent, R.layout.item_cloud_time_scale_plan);
                return new VhItemCloudTimeScalePlan(itemView);
            default:
                return super.onCreateDefViewHolder(parent, viewType);
        }
    }

    private View inflateView(@NonNull ViewGroup parent, @LayoutRes int layoutRes) {
        return mLayoutInflater.inflate(layoutRes, parent, false);
    }


    /**
     * Binds one selectable video row: date, duration, selection widgets, alarm-type icons, update
     * animation and thumbnail.
     */
    private void convert(BaseViewHolder holder, ItemSelectedAlarmContent item) {
        // The mask appears only on unselected rows while the limit is reached, so rows that are
        // already selected can still be tapped to deselect.
        holder.setVisible(R.id.v_select_limit_mask, selectLimited && !item.isSelected());

        holder.setVisible(R.id.iv_selected_mark, !isEditable && item.isSelected());
        holder.setVisible(R.id.iv_select, isEditable);
        PwModAlarmItem alarmItem = item.getData();
        String date = DataAdapterAlarmIndex.formatIndexDate(alarmItem.getIndex());
        // The duration shown is the combined count times 10, followed by the unit string; a
        // combined count of 3 shows "30" plus the unit.
        String count = alarmItem.getIndexCombinedCount() * 10 +
                ResourceHelper.getString2(holder.itemView.getContext(), R.string.video_duration_unit);
        holder.setText(R.id.tv_video_date, date);
        holder.setImageResource(R.id.iv_select, item.isSelected() ? R.mipmap.ic_checkbox_selected : R.mipmap.ic_checkbox_unselected);
        holder.setText(R.id.tv_video_duration, count);

        AppCompatImageView vItem = holder.getView(R.id.iv_thumbnail);
        vItem.setClipToOutline(true);
        LinearLayout alarmTypeLayout = holder.getView(R.id.ll_alarm_type);
        // Type icons are considered only when the alarm's big type is 1. The flags tested with 16,
        // 32 and 64 each drive one icon, and the whole icon row is hidden when none of them match.
        if (alarmItem.getAlarmBigType() == 1) {
            int alarmType = alarmItem.getAlarmType();
            boolean pirType = AlarmIndexUtil.isAlarmByType(alarmType, 16);
            boolean aiType = AlarmIndexUtil.isAlarmByType(alarmType, 32);
            boolean stringerType = AlarmIndexUtil.isAlarmByType(alarmType, 64);
            if (pirType || aiType || stringerType) {
                alarmTypeLayout.setVisibility(View.VISIBLE);
                AppCompatImageView vPir = holder.getView(R.id.iv_alarm_pir);
                AppCompatImageView vAi = holder.getView(R.id.iv_alarm_ai);
                AppCompatImageView vStringer = holder.getView(R.id.iv_alarm_stringer);
                vPir.setVisibility(pirType ? View.VISIBLE : View.GONE);
                vAi.setVisibility(aiType ? View.VISIBLE : View.GONE);
                vStringer.setVisibility(stringerType ? View.VISIBLE : View.GONE);
            } else alarmTypeLayout.setVisibility(View.GONE);
        } else {
            // Hide when not support.
            alarmTypeLayout.setVisibility(View.GONE);
        }
        // The animation layout is shown only while the alarm item reports that it is updating.
        boolean updating = alarmItem.isUpdating();
        FrameLayout vVideoAnimLayout = holder.getView(R.id.fl_video_anim);
        vVideoAnimLayout.setVisibility(updating ? View.VISIBLE : View.GONE);

        PwModPwTime alarmTime = item.getAlarmTime();
        String filePath = FilePaths.getAlarmSnapshotPath(holder.itemView.getContext(),
                mAccount, mDeviceId, alarmTime);

        // The snapshot for the exact alarm time is preferred. Otherwise the thumbnail keyed by the
        // alarm's minute is used, and it is downloaded if it is missing too.
        if (!FileUtils.isFileExists(filePath)) {
            // Round alarmTime down to the minute.
            long minutesInMills = PwModPwTime.toTimeInMillis(alarmTime, TimeZone.getDefault()) / 60000 * 60000;
            filePath = FilePaths.getAlarmThumbnailPath(
                    (Application) mContext.getApplicationContext(), mAccount, mDeviceId, minutesInMills);
            // Download picture.
            if (!FileUtils.isFileExists(filePath)) {
                // The download is only requested here. This bind still loads the path that does
                // not exist yet and shows the placeholder, so a later rebind is needed to display
                // the picture.
                downloadAlarmPicture(mDeviceId, minutesInMills);
            }

        }
        Logger.warn("[" + TAG + "]convert: position=" + holder.getPosition() + ",path=" + filePath);
        // The file length is passed as the load signature, so an image cached for the same path is
        // not reused once the file's size differs, such as after a download completes.
        long length = files.FileUtils.getFileSize(filePath);
        GlideImageLoader.loadWithSignature(mContext, vItem, ScaleTypeConstants.CENTER_CROP,
                filePath, length, R.drawable.ic_alarm_picture_placeholder);
    }

    /**
     * Requests the picture for one device and one minute-aligned start time from the alarm picture
     * repository.
     */
    private void downloadAlarmPicture(int deviceId, long beginTime) {
        RepoManager.getAlarmPictureRepo((Application) mContext.getApplicationContext()).downloadPicture(deviceId, beginTime);
    }

    private void convert(BaseViewHolder holder, ItemAlarmExtra item) {
        // The extra count is formatted with the default locale into the localized format string.
        holder.setText(R.id.tv_extra_count, String.format(Locale.getDefault(),
                ResourceHelper.getString2(mContext, R.string.alarm_extra_count_format), item.getCount()));
    }

    private void convert(BaseViewHolder holder, ItemAlarmTime item) {
        // Landscape mode forces white text; otherwise the colour comes from the theme's primary
        // text attribute.
        int color = mLandMode ? Color.WHITE : ResourceHelper.getThemeAttributeValue(mContext, R.attr.colorTextPrimary);
        ((TextView) holder.getView(R.id.tv_date)).setTextColor(color);
        holder.setText(R.id.tv_date, DataAdapterAlarmIndex.formatIndexDate(item.getStartIndex()));
        holder.setText(R.id.tv_alarm_count, String.format(Locale.getDefault(),
                ResourceHelper.getString2(mContext, R.string.alarm_count_format), item.getAlarmCount()));
    }

    private void convertTimeScaleAd(final VhItemCloudTimeScaleAd holder, final ItemTimeScaleAd item) {
        int radiusDp = 12;
        // Applies only the 12dp rounded background to the card.
        int radiusPx = DensityUtil.dipToPx(mContext, radiusDp);
        // 设置圆角背景
        ViewUtils.applyRadius(holder.vLayout, radiusPx);
    }

    private void convertTimeScaleDesc(final VhItemCloudTimeScaleDesc holder, final ItemTimeScaleDesc item) {
        int radiusDp = 12;
        int radiusPx = DensityUtil.dipToPx(mContext, radiusDp);
        // 设置圆角背景
        ViewUtils.applyRadius(holder.vLayout, radiusPx);

        // The available count is substituted into the localized format string.
        String countText = String.format(mContext.getString(R.string.time_scale_available_count), item.getAvailableCount());
        holder.vItemDesc.setText(countText);
    }

    private void convertTimeScaleDoing(final VhItemCloudTimeScaleDoing holder, final ItemTimeScaleDoing item) {
        int radiusDp = 12;
        int radiusPx = DensityUtil.dipToPx(mContext, radiusDp);
        // 设置圆角背景
        ViewUtils.applyRadius(holder.vLayout, radiusPx);

        PwTimeScaleProgress progress = item.getProgress();
        // A missing progress object and a state of 0 both show the waiting text with an ellipsis.
        if (progress == null) {
            Logger.debug("[" + TAG + "]convertTimeScaleDoing() item = [" + item + "] progress is null.");
            holder.vText.setText(String.format(
                    "%s...", mContext.getString(R.string.time_scale_waiting)));
            return;
        }
        if (progress.getState() == 0) {
            holder.vText.setText(String.format(
                    "%s...", mContext.getString(R.string.time_scale_waiting)));
        } else holder.vText.setText(String.format(Locale.getDefault(),
                "%s %s%%", mContext.getString(R.string.time_scale_progress), progress.getProgress()));
    }

    private void convertTimeScaleList(final VhItemCloudTimeScaleList holder, final ItemTimeScalePack item) {
        int radiusDp = 12;
        int radiusPx = DensityUtil.dipToPx(mContext, radiusDp);
        // 设置圆角背景
        ViewUtils.applyRadius(holder.vLayout, radiusPx);

        // A new horizontal layout manager is set on every bind, so the inner list always scrolls
        // sideways whichever row view is recycled.
        LinearLayoutManager lm = new SafeLinearLayoutManager(mContext);
        lm.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.vVcList.setLayoutManager(lm);
        holder.vVcList.setAdapter(mVcAdapter);
        // The list is captured so that clicks resolve positions against the data bound here. The
        // listener is replaced on each bind, so the most recent bind decides what is clicked.
        final List<ModelTimeScaleVideo> vcData = item.getModelList();
        mVcAdapter.replaceData(vcData);
        mVcAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The callback is read into a local once, so the null check and the call see the
                // same value.
                ICallback callback = mCallback;
                ModelTimeScaleVideo model = ListUtils.getItem(vcData, position);
                Logger.debug("[" + TAG + "]onItemClick() VcAdapter i = [" + position + "]");
                if (callback != null) {
                    callback.onTimeScaleItemClick(view, position, model);
                }
            }
        });
    }

    /**
     * Turns a plan time given as "HH:mm:ss" in GMT into "HH:mm" shifted by the plan's offset in
     * seconds, then prefixes the localized label.
     */
    private void convertTimeScalePlan(final VhItemCloudTimeScalePlan holder, final ItemTimeScalePlan item) {
        TimeScalePlanInfo planInfo = item.getData();
        String timeStr = planInfo.getPlanTime();

        TimeZone gmt = TimeZone.getTimeZone("GMT");
        Date date = TimeFormatter.parseDate("HH:mm:ss", timeStr, gmt);
        String newTime;
        // If parsing fails, the label is shown with an empty time.
        if (date == null) {
            newTime = "";
            Logger.error("[" + TAG + "]convertTimeScalePlan() timeStr=[" + "" + "] parse fail.");
        } else {
            Calendar gmtCal = Calendar.getInstance(gmt);
            Calendar calendar = Calendar.getInstance(gmt);
            calendar.setTime(date);
            // 替换年月日为当天
            calendar.set(gmtCal.get(Calendar.YEAR), gmtCal.get(Calendar.MONTH), gmtCal.get(Calendar.DAY_OF_MONTH));
            // Example: "01:30:00" with an offset of 28800 gives 09:30. "23:00:00" with 7200 rolls
            // into the next day and shows 01:00, because only the time is formatted.
            calendar.add(Calendar.SECOND, planInfo.getGmtOff());
            SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
            format.setTimeZone(gmt);
            newTime = format.format(calendar.getTime());
        }

        String finalText = String.format("%s: %s", ResourceHelper.getString2(
                mContext, R.string.time_scale_plan_time), newTime);
        holder.vText.setText(finalText);
    }


    /**
     * 切换视频的选择状态
     */
    public void changeSelectState(int position) {
        Logger.debug("[cloudVideoPlaying] position : " + position + ", mData.size(): " + mData.size());
        if (position >= mData.size()) return;
        if (mData.get(position) == null) return;
        //时间类型的选不了
        if (mData.get(position).getItemType() != 1) return;
        ItemSelectedAlarmContent data = (ItemSelectedAlarmContent) mData.get(position);
        Logger.debug("[cloudVideoPlaying] position : " + position + ", set selected state: "
                + !data.isSelected());
        data.setSelected(!data.isSelected());
        notifyItemChanged(position);
    }

    /**
     * Stores the count before notifying, so a listener that reads the adapter sees the new value.
     */
    private void setSelectedCount(int selectedCount) {
        this.selectedCount = selectedCount;
        OnSelectedCountChanged listener = this.onSelectedCountChanged;
        if (listener != null) {
            listener.selectedCountChanged(selectedCount);
        }
    }

    /**
     * 切换视频的选择状态
     *
     * @param maxCount 视频选择最大数量,-1为不限制
     */
    public void changeSelectState(int position, int maxCount) {
        if (position >= mData.size()) return;
        if (mData.get(position).getItemType() != 1) return;
        ItemSelectedAlarmContent data = (ItemSelectedAlarmContent) mData.get(position);
        if (data.isSelected()) {
            data.setSelected(false);
            setSelectedCount(selectedCount - 1);
            if (selectLimited) {//刷新item不可选样式
                selectLimited = false;
                notifyDataSetChanged();
            }
        } else {//点击就添加,超限制不响应
            // The limit is checked before selecting, so a tap over the limit neither changes the
            // flag nor notifies the listener.
            if (maxCount >= 0 && selectedCount >= maxCount) return;
            data.setSelected(true);
            setSelectedCount(selectedCount + 1);
            if (maxCount >= 0 && selectedCount >= maxCount) {//刷新item不可选样式
                selectLimited = true;
                notifyDataSetChanged();
            }
        }
        // The tapped row is refreshed in every path that gets this far, including after a full
        // refresh.
        notifyItemChanged(position);
    }

    /**
     * 清除视频所有选择状态
     */
    public void clearSelectState() {
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getItemType() != 1) continue;
            ItemSelectedAlarmContent data = (ItemSelectedAlarmContent) mData.get(i);
            if (data.isSelected()) data.setSelected(false);
        }
        setSelectedCount(0);
        selectLimited = false;
        notifyDataSetChanged();
    }

    /**
     * 根据时间查找指定位置
     */
    public int findItemWithTime(PwModPwTime stTime) {
        if (stTime == null) {
            Logger.debug("[" + TAG + "]findItemWithTime() stTime = [" + stTime + "] return.");
            return -1;
        }
        int findPosition = 0;
        for (int i = 0; i < mData.size(); i++) {
            if (getItemViewType(i) != 1) continue;
            if (stTime.equals(((ItemSelectedAlarmContent) mData.get(i)).getAlarmTime())) {
                findPosition = i;
                break;
            }
        }
        Logger.debug("[cloudVideoPlaying] position : 4  findPosition = " + findPosition);
        return findPosition;
    }

    @Override
    protected void convert(BaseViewHolder holder, MultiItemEntity item) {
        // Null items are skipped. Type 7 and unknown types fall to the default case and bind
        // nothing.
        if (ObjectUtil.isNull(item)) return;
        switch (item.getItemType()) {
            case 0:
                convert(holder, (ItemAlarmTime) item);
                break;
            case 1:
                convert(holder, (ItemSelectedAlarmContent) item);
                break;
            case 2:
                convert(holder, (ItemAlarmExtra) item);
                break;
            case 3:
                convertTimeScaleAd((VhItemCloudTimeScaleAd) holder, (ItemTimeScaleAd) item);
                break;
            case 4:
                convertTimeScaleDesc((VhItemCloudTimeScaleDesc) holder, (ItemTimeScaleDesc) item);
                break;
            case 6:
                convertTimeScaleDoing((VhItemCloudTimeScaleDoing) holder, (ItemTimeScaleDoing) item);
                break;
            case 5:
                convertTimeScaleList((VhItemCloudTimeScaleList) holder, (ItemTimeScalePack) item);
                break;
            case 8:
                convertTimeScalePlan((VhItemCloudTimeScalePlan) holder, (ItemTimeScalePlan) item);
                break;
            default:
                break;
        }
    }

    /**
     * 获取已经选中的item
     */
    public List<ItemSelectedAlarmContent> getSelectedItem() {
        List<ItemSelectedAlarmContent> targets = new ArrayList<>();
        List<MultiItemEntity> totalVideoData = DataRepoCloudVideo.getInstance().getTotalVideoData();
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getItemType() != 1) continue;
            ItemSelectedAlarmContent data = (ItemSelectedAlarmContent) mData.get(i);
            if (!data.isSelected()) continue;
            int count = data.getData().getIndexCombinedCount();
            Iterator<MultiItemEntity> iterator = totalVideoData.iterator();
            while (iterator.hasNext()) {
                MultiItemEntity next = iterator.next();
                if (next.getItemType() != 1) continue;
                if (!Objects.equals(data.getAlarmTime(), ((ItemSelectedAlarmContent) next).getAlarmTime()))
                    continue;
                for (int i1 = 0; i1 < count; i1++) {
                    targets.add((ItemSelectedAlarmContent) next);
                    // The iterator is advanced only between additions, so exactly N entries are
                    // added and the outer scan stops with break.
                    if (i1 + 1 < count) next = iterator.next();
                }
                break;
            }
        }
        Logger.debug("[" + TAG + "]DataAdapterAlarmIndex getSelectedItem: targets size : " + targets.size());
        return targets;
    }

    public void setCallback(ICallback callback) {
        this.mCallback = callback;
    }

    public void setDateTime(long time) {
        this.mTime = time;
    }

    public void setViewMode(boolean landMode) {
        this.mLandMode = landMode;
    }

    public void updateDownloadedFileSet() {
        // Called from the constructor and whenever the caller wants the stored id set reloaded
        // from user preferences.
        Set<String> set = UserSpSets.getStoredIdSet(AppContextHolder.get());
        mPlaybackTimeSet.clear();
        mPlaybackTimeSet.addAll(set);
    }

    /**
     * Notified when an entry in a time-scale strip is clicked, with that strip's model at the
     * clicked position.
     */
    public static interface ICallback {
        void onTimeScaleItemClick(View view, int position, ModelTimeScaleVideo model);
    }

    /**
     * Receives the new selection count after each change made through changeSelectState(int, int)
     * or clearSelectState.
     */
    public interface OnSelectedCountChanged {
        void selectedCountChanged(int count);
    }

}
