/*
 * Binds one row per device showing the device name, the latest alarm type, an attention marker,
 * the formatted alarm time and a placeholder image. The marker comes from the item's own flag,
 * which this adapter also turns on from a per-user JSON map kept in BizSpConfig. Rows whose device
 * is not in DataRepoDevices get an empty name and use the raw alarm type.
 */
package com.pw.app.ipcpro.component.main.adapter;

import androidx.appcompat.widget.AppCompatImageView;

import app.date.DateUtils;
import app.date.TimeFormatter;
import app.lookup.TitleLookup;
import imageloading.GlideImageLoader;
import imageloading.ScaleTypeConstants;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDevices;
import com.pw.app.ipcpro.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.common.PwModLatestAlarmItem;

import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import logging.Logger;

public class AdapterTotalAlarmList extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    private static final String TAG = "AdapterTotalAlarmList";

    /**
     * Row type values; only ENTITY_TYPE_DEVICE has a layout registered, and convert handles no
     * other type.
     */
    public final static int ENTITY_TYPE_SYSTEM = 0;
    public final static int ENTITY_TYPE_DEVICE = 1;

    public AdapterTotalAlarmList(List<MultiItemEntity> data) {
        super(data);
        addItemType(ENTITY_TYPE_DEVICE, R.layout.v);
    }

    @Override
    protected void convert(BaseViewHolder holder, MultiItemEntity item) {

        switch (holder.getItemViewType()) {
            case ENTITY_TYPE_DEVICE:
                convert(holder, (ItemAlarmEntity) item);
                break;
        }
    }

    private void convert(BaseViewHolder holder, ItemAlarmEntity item) {
        int did = item.getDeviceId();
        PwDevice device = DataRepoDevices.getInstance().getDevice(did);
        String entityName = "";
        if (null != device) {
            entityName = device.getDeviceName();
        }
        holder.setText(R.id.viewId2131363209, entityName);
        int alarmType = item.getLatestAlarmType();
        int typeStrId;
        // A null device skips this remap, so unknown devices use the stored type as is.
        if (null != device
                && !device.isLowPower()
                && alarmType == 2) {
            typeStrId = TitleLookup.getTitleId(1); // 非低功耗设备，类型2按类型1显示
        } else {
            typeStrId = TitleLookup.getTitleId(alarmType);
        }
        holder.setText(R.id.viewId2131362699, typeStrId);

        // Any failure while reading or parsing the stored map is printed and swallowed, and the
        // marker then reflects the item's existing flag.
        try {
            Gson gson = new Gson();
            int userId = AppClient.getInstance().getUserId();
            Type type = new TypeToken<Map<Integer, PwModLatestAlarmItem>>() {}.getType();
            String itemMap = BizSpConfig.getDeviceAlarmNum(mContext, userId);
            // The stored JSON is keyed by device id; a null result skips the check.
            Map<Integer, PwModLatestAlarmItem> itemMap2 = gson.fromJson(itemMap, type);

            if (null != itemMap2) {
                List<PwDevice> pwDeviceList = DataRepoDevices.getInstance().getDeviceList();
                // Sets the flag only when the device is in the repository list and its map entry
                // needs a check. Nothing here clears the flag, so a true value from the
                // constructor or an earlier bind stays.
                for (PwDevice pwDevice : pwDeviceList) {
                    if (pwDevice.getDeviceId() == did) {
                        PwModLatestAlarmItem latestAlarmItem = itemMap2.get(did);
                        if (null != latestAlarmItem && latestAlarmItem.isNeedCheck()) {
                            item.setNeedCheck(true);
                            break;
                        }
                    }
                }
                Logger.info(TAG + " setMessageNum needCheck : " + false);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        boolean needCheck = item.isNeedCheck();
        holder.setVisible(R.id.viewId2131362943, needCheck);

        String dateStr = "";
        long latestAlarmTime = item.getLatestAlarmTime();
        if (latestAlarmTime > 0) {
            Calendar c = Calendar.getInstance();
            long timeStamp = System.currentTimeMillis();
            c.setTimeInMillis(timeStamp);

            Calendar ci = Calendar.getInstance();
            ci.setTimeInMillis(latestAlarmTime);

            // Alarms from today or later than now use the default format, earlier alarms in the
            // same calendar year use formatMillis, and older ones use formatMillisShort. A time of
            // zero or less leaves the label empty.
            if (DateUtils.isSameDay(c, ci) || latestAlarmTime > timeStamp) {
                dateStr = TimeFormatter.formatMillisDefault(latestAlarmTime);
            } else {
                if (DateUtils.isSameYear(c, ci)) {
                    dateStr = TimeFormatter.formatMillis(latestAlarmTime);
                } else {
                    dateStr = TimeFormatter.formatMillisShort(latestAlarmTime);
                }
            }
        }
        holder.setText(R.id.viewId2131364136, dateStr);

        Logger.warn("AdapterTotalAlarmList[onAlarm]convert - position=" + holder.getPosition() + ",did=" + did + ",entityName=" + entityName + ",alarmType=" + alarmType + ",alarmTypeStr=" + typeStrId + ",formatDate=" + dateStr);

        AppCompatImageView imageView = (AppCompatImageView) holder.getView(R.id.viewId2131363446);
        imageView.setClipToOutline(true);
        // Loads an empty path with R.drawable.n1, so the row shows no alarm-specific picture.
        GlideImageLoader.loadWithPlaceholder(mContext, imageView, ScaleTypeConstants.CENTER_CROP, "", R.drawable.n1);
    }

}
