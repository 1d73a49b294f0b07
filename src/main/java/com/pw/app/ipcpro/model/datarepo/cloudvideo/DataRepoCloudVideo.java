/*
 * Holds the shared cloud-video list and groups alarm entries that were merged into one.
 * setTotalVideoData copies the incoming list. For index data it also reverses the copy and stamps
 * each alarm entry (item type 1) with a time derived from its index. getCombinedList then finds an
 * entry by that alarm time and returns it together with the entries that follow it. One instance
 * is created lazily by getInstance and dropped by clearInstance.
 */
package com.pw.app.ipcpro.model.datarepo.cloudvideo;

import com.pw.sdk.core.model.PwModPwTime;
import observable.ObservableValue;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.pw.app.ipcpro.component.common.recycleviewitem.ItemSelectedAlarmContent;
import com.pw.app.ipcpro.model.dataadapter.DataAdapterAlarmIndex;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import logging.Logger;
import com.pw.app.ipcpro.model.bean.cloud.CloudIndexUpdate;

public class DataRepoCloudVideo {
    public final ObservableValue<CloudIndexUpdate> liveDataUpdated = new ObservableValue<>();
    /**
     * Private copy of the last list passed to setTotalVideoData; it stays null until that method
     * is called.
     */
    private List<MultiItemEntity> mTotalVideoData;
    private static final String TAG = "DataRepoCloudVideo";

    private DataRepoCloudVideo() {
    }

    /**
     * Only drops the shared reference, so code still holding the old instance keeps using it. The
     * next getInstance builds a fresh instance with no video data.
     */
    public static void clearInstance() {
        if (sInstance != null) {
            synchronized (DataRepoCloudVideo.class)   //上锁
            {
                if (sInstance != null) {
                    sInstance = null;
                }
            }
        }
    }

    private static volatile DataRepoCloudVideo sInstance;

    /**
     * Double-checked lazy creation: because the field is volatile, the unlocked check sees either
     * null or a fully built instance.
     */
    public static DataRepoCloudVideo getInstance() {
        if (sInstance == null) {
            synchronized (DataRepoCloudVideo.class)   //上锁
            {
                //这里可能有多个线程拿到锁，前面的线程在sInstance初始化后，后面的线程就不会在进行初始化了。
                if (sInstance == null) {
                    sInstance = new DataRepoCloudVideo();
                }
            }
        }
        return sInstance;
    }

    /**
     * Gives every type-1 entry an alarm time, computed by DataAdapterAlarmIndex from the entry's
     * index and the current wall-clock milliseconds.
     */
    private void setAlarmTime() {
        long curUtcSecond = System.currentTimeMillis();
        PwModPwTime timeResult;
        ItemSelectedAlarmContent itemSelectedAlarmContent;
        for (MultiItemEntity item : mTotalVideoData) {
            if (item.getItemType() == 1)
            {
                itemSelectedAlarmContent = (ItemSelectedAlarmContent) item;

                int index = itemSelectedAlarmContent.getData().getIndex();
                timeResult = DataAdapterAlarmIndex.formatIndexToStTime(curUtcSecond, index);
                itemSelectedAlarmContent.setAlarmTime(timeResult);
            }
        }
    }

    /**
     * 获取一个item的合并item数量，包含自己
     *
     * @param curItem 当前item
     * @return 合并 团列表，如果没有，返回一个包含自己的数据
     */
    public List<ItemSelectedAlarmContent> getCombinedList(ItemSelectedAlarmContent curItem) {
        List<ItemSelectedAlarmContent> targetItems = new ArrayList<>();
        if (curItem == null) {
            return targetItems;
        }
        //获取关联的item数量
        int combinedCount = curItem.getData().getIndexCombinedCount();
          //合并大于1才会处理
        if (combinedCount <= 1) {
            targetItems.add(curItem);
            Logger.info("[DataRepoCloudVideo]getCombinedCount: targets: " +targetItems);
            return targetItems;
        }
        // The search below matches on alarm time, so those times must already be set, as
        // setTotalVideoData does when isIndex is true.
        List<MultiItemEntity> combinedItems = getTotalVideoData();
        Iterator<MultiItemEntity> i = combinedItems.iterator();
        MultiItemEntity item;
        ItemSelectedAlarmContent mItem;
        while(i.hasNext())
        {
            item = i.next();
            if (item.getItemType() == 1)
            {
                mItem = (ItemSelectedAlarmContent) item;
                // The first type-1 entry whose alarm time equals curItem's is taken as the start
                // of the group. If no entry matches, the returned list stays empty.
                if (Objects.equals(curItem.getAlarmTime(), mItem.getAlarmTime()))
                {
                    //从找到的item开始，依次取出后续合并的item
                    for (int j = 0; j < combinedCount; j++) {
                        // Takes the matched entry and the next combinedCount - 1 entries in list
                        // order, stopping early at the end of the list. For example, a count of 3
                        // matching at position 5 gives positions 5, 6 and 7.
                        targetItems.add((ItemSelectedAlarmContent) item);
                        if (j == combinedCount - 1 || !i.hasNext()) {
                            break;
                        }
                        item = i.next();
                    }
                    break;
                }
            }
        }

        Logger.info("[DataRepoCloudVideo]getCombinedCount: targets: " + targetItems);
        return targetItems;
    }

    public List<MultiItemEntity> getTotalVideoData() {
        return mTotalVideoData;
    }

    /**
     * Always copies data, so later changes to the caller's list do not touch the stored one. When
     * isIndex is false, the order and alarm times are kept as given.
     */
    public void setTotalVideoData(List<MultiItemEntity> data, boolean isIndex) {
        mTotalVideoData = new ArrayList<>(data);
        if (isIndex)Collections.reverse(mTotalVideoData);
        if (isIndex)setAlarmTime();
    }
}
