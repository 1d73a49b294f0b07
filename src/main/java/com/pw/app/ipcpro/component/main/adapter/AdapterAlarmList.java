/*
 * Binds a list of alarm rows of two kinds: date headers (view type 0) and alarm entries (view type
 * 1). onCreateDefViewHolder inflates a layout for each kind, and convert sends each row to the
 * matching typed overload. An entry row shows its time, its storage play buttons, its detection
 * icons and label, and a picture taken from a local snapshot or thumbnail file, requesting a
 * download when neither exists. Call setDeviceId and setAlarmTime before rows bind, because every
 * entry row builds its file paths and playback times from those two shared fields. Clicks and
 * download requests go to CallbackAdapterAlarm.
 */
package com.pw.app.ipcpro.component.main.adapter;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import app.date.DateUtils;
import app.date.TimeFormatter;
import app.click.ThrottleClickListener;
import app.lookup.TitleLookup;
import app.storage.FilePaths;
import files.FileUtils;
import imageloading.GlideImageLoader;
import imageloading.ScaleTypeConstants;
import resources.ResourceHelper;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.component.common.recycleviewitem.ItemAlarmDate;
import com.pw.app.ipcpro.component.common.recycleviewitem.ItemSelectedAlarmContent;
import com.pw.app.ipcpro.model.dataadapter.DataAdapterAlarmIndex;
import com.pw.app.ipcpro.viewholder.VhItemAlarmContent;
import com.pw.app.ipcpro.viewholder.VhItemAlarmTime;
import com.pw.sdk.android.biz.AlarmIndexUtil;
import com.pw.sdk.core.model.PwModAlarmItem;
import com.pw.sdk.core.model.PwModPwTime;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import logging.Logger;

public class AdapterAlarmList extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Optional receiver of clicks and download requests; every use checks it for null first.
     */
    private CallbackAdapterAlarm mCallback;
    private FragmentActivity mFragmentActivity;
    private final String mAccount;
    /**
     * Device whose alarms are shown; shared by all rows and read again when a cloud button is
     * clicked.
     */
    private int mDeviceId;

    /**
     * Base time that each row's index is resolved against in formatIndexToStTime; it is also
     * passed as the selected date on cloud playback.
     */
    private long mAlarmTime;

    public AdapterAlarmList(FragmentActivity context, String account, List<MultiItemEntity> data, CallbackAdapterAlarm callback) {
        super(data);
        mFragmentActivity = context;
        this.mAccount = account;
        mCallback = callback;
    }

    /**
     * Does nothing when no callback was supplied, so thumbnails are then never requested.
     */
    private void downloadAlarmPicture(int deviceId, long alarmTime) {
        if (null == mCallback) return;
        mCallback.downloadAlarmPicture(deviceId, alarmTime);
    }

    /**
     * Creates holders by hand instead of registering item types, so only view types 0 and 1 are
     * handled; any other type returns a null holder.
     */
    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder = null;
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        View rootView;
        switch (viewType) {
            case 0:
                rootView = layoutInflater.inflate(R.layout.w, parent, false);
                viewHolder = new VhItemAlarmTime(rootView);
                break;
            case 1:
                rootView = layoutInflater.inflate(R.layout.u, parent, false);
                viewHolder = new VhItemAlarmContent(rootView);
                break;
        }
        return viewHolder;
    }

    public void setAlarmTime(long alarmTime) {
        this.mAlarmTime = alarmTime;
    }

    public void setDeviceId(int did) {
        this.mDeviceId = did;
    }

    @Override
    protected void convert(BaseViewHolder holder, MultiItemEntity item) {
        switch (holder.getItemViewType()) {
            case 0:
                convert(holder, (ItemAlarmDate) item);
                break;
            case 1:
                convert(holder, (ItemSelectedAlarmContent) item);
                break;
        }
    }

    /**
     * Shows an empty label when the time is zero or negative. It shows a fixed string resource
     * when the time falls on today's calendar day in the default time zone, and a short formatted
     * date otherwise.
     */
    private void convert(BaseViewHolder holder, ItemAlarmDate item) {
        String dateStr = "";
        long itemTime = item.getTime();
        if (itemTime > 0) {
            Calendar c = Calendar.getInstance();
            long timeStamp = System.currentTimeMillis();
            c.setTimeInMillis(timeStamp);

            Calendar ci = Calendar.getInstance();
            ci.setTimeInMillis(itemTime);

            // Compares the header's time with the current time, so the label depends on when the
            // row binds and not only on the item.
            if (DateUtils.isSameDay(c, ci)) {
                dateStr = ResourceHelper.getString2(mContext, R.string.stringIdSmallAe);
            } else {
                dateStr = TimeFormatter.formatDateShort(itemTime);
            }
        }
        holder.setText(R.id.viewId2131363104, dateStr);
    }

    /**
     * Fills an entry row. Holders are recycled, so every visibility and listener is set on every
     * bind to overwrite the previous row's state.
     */
    private void convert(BaseViewHolder holder, ItemSelectedAlarmContent item) {
        VhItemAlarmContent viewHolder = (VhItemAlarmContent) holder;

        PwModAlarmItem alarmItem = item.getData();
        viewHolder.vTime.setText(DataAdapterAlarmIndex.formatIndexDate(alarmItem.getIndex()));

        int storeLocation = alarmItem.getStoreLocation();
        if (storeLocation == 3) { // TF卡和云端都有
            viewHolder.vPlayTf.setVisibility(View.VISIBLE);
            viewHolder.vPlayCloud.setVisibility(View.VISIBLE);
        } else if(storeLocation == 0) {// 只保存在TF卡
            viewHolder.vPlayTf.setVisibility(View.VISIBLE);
            viewHolder.vPlayCloud.setVisibility(View.GONE);
        } else if (storeLocation == 1) {// 只保存在云端
            viewHolder.vPlayTf.setVisibility(View.GONE);
            viewHolder.vPlayCloud.setVisibility(View.VISIBLE);
        } else {
            viewHolder.vPlayTf.setVisibility(View.GONE);
            viewHolder.vPlayCloud.setVisibility(View.GONE);
        }

        // For big type 1, the alarm type is tested against 16, 32 and 64 to show icons and choose
        // a label. The last match wins, but two or more matches switch to the multi-type string.
        // For example, a human and car alarm gives countType 2 and uses stringIdSmallY7, an
        // animal-only alarm uses stringIdSmallT9, and no match keeps stringIdQ0.
        if (alarmItem.getAlarmBigType() == 1) {
            int alarmType = alarmItem.getAlarmType();
            // 人形、车辆、动物
            boolean findIsHuman = AlarmIndexUtil.isAlarmByType(alarmType, 16);
            boolean findIsCar = AlarmIndexUtil.isAlarmByType(alarmType, 32);
            boolean findIsAnimal = AlarmIndexUtil.isAlarmByType(alarmType, 64);
            // 需要显示的图标
            viewHolder.ivIconPeople.setVisibility(findIsHuman ? View.VISIBLE : View.GONE);
            viewHolder.ivIconCar.setVisibility(findIsCar ? View.VISIBLE : View.GONE);
            viewHolder.ivIconAnimal.setVisibility(findIsAnimal ? View.VISIBLE : View.GONE);
            // 计数
            int countType = 0;
            int foundTypeStrResId = R.string.stringIdQ0;
            if (findIsHuman) {
                foundTypeStrResId = R.string.stringIdS5;
                countType++;
            }
            if (findIsCar) {
                foundTypeStrResId = R.string.stringIdSmallIf2;
                countType++;
            }
            if (findIsAnimal) {
                foundTypeStrResId = R.string.stringIdSmallT9;
                countType++;
            }
            // 多类型
            if (countType > 1) {
                foundTypeStrResId = R.string.stringIdSmallY7;
            }
            viewHolder.vAlarmType.setText(foundTypeStrResId);
        } else {
            viewHolder.ivIconPeople.setVisibility(View.GONE);
            viewHolder.ivIconCar.setVisibility(View.GONE);
            viewHolder.ivIconAnimal.setVisibility(View.GONE);
            viewHolder.vAlarmType.setText(TitleLookup.getTitleId(alarmItem.getAlarmType()));
        }

        // Resolves this row's full time from the adapter-wide base time and the item's index; the
        // snapshot path and TF playback both use the result.
        PwModPwTime pwTime = DataAdapterAlarmIndex.formatIndexToStTime(this.mAlarmTime, alarmItem.getIndex());

        Logger.debug(TAG + ":convert: position=" + viewHolder.getPosition() + ",indexDate=" + pwTime);

        // Copied into a local so the TF listener keeps the id from bind time; the cloud listener
        // instead reads mDeviceId when clicked.
        int selectAlarmDeviceId = mDeviceId;

        // 告警大图优先
        Application app = mFragmentActivity.getApplication();
        // The large snapshot is checked first and keeps priority; the thumbnail is looked up only
        // when that file is missing.
        String fileName = FilePaths.getAlarmSnapshotPath(mFragmentActivity, mAccount, selectAlarmDeviceId, pwTime);
        boolean isValid = com.blankj.utilcode.util.FileUtils.isFileExists(fileName);
        if (!isValid) {
            // 查找告警缩略图
            long dateTime = PwModPwTime.toTimeInMillis(pwTime, TimeZone.getDefault());
            // Truncates to the start of the minute, so thumbnails are keyed per minute. For
            // example, 1,700,000,123,456 ms becomes 1,700,000,100,000 ms.
            long alarmTime = (dateTime/60000) * 60000;
            fileName = FilePaths.getAlarmThumbnailPath(app, mAccount, selectAlarmDeviceId, alarmTime);
            isValid = com.blankj.utilcode.util.FileUtils.isFileExists(fileName);
            // When neither file exists, a download is requested, and fileName still holds the
            // thumbnail path, which is loaded below.
            if (!isValid) {
                // 下载告警缩略图
                downloadAlarmPicture(selectAlarmDeviceId, alarmTime);
            }
        }

        // Takes the file's size, not a time, and passes it as the value for loadWithSignature
        // along with the path and R.drawable.g.
        long timeStamp = FileUtils.getFileSize(fileName);
        viewHolder.vImg.setClipToOutline(true);
        GlideImageLoader.loadWithSignature(mFragmentActivity, viewHolder.vImg, ScaleTypeConstants.CENTER_CROP,  fileName, timeStamp, R.drawable.g);

        viewHolder.vPlayTf.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // Converts to epoch millis in the default time zone when clicked, using the pwTime
                // captured at bind.
                long dateTime = PwModPwTime.toTimeInMillis(pwTime, TimeZone.getDefault());
                if (null != mCallback) {
                    mCallback.onTfPlaybackClick(selectAlarmDeviceId, dateTime);
                }
            }
        });

        viewHolder.vPlayCloud.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                if (null != mCallback) {
                    // Passes the adapter's current device id and base time as they are at click
                    // time, together with the row's item.
                    mCallback.onCloudPlaybackClick(mDeviceId, mAlarmTime, item);
                }
            }
        });
    }

}
