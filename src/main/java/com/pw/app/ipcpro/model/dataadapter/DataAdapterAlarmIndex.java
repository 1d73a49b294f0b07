/*
 * Turns a day's alarm records, each keyed by a 10-second slot index from 0 to 8639, into
 * RecyclerView entities: time-segment headers, alarm entries and an optional trailing count item.
 * Small helpers convert between Calendar or millisecond times and that index, and back to "HH:mm"
 * or a PwModPwTime. With filter set, transformex first runs modAlarmItemsFilter, which merges runs
 * of consecutive indexes and marks which records are shown, then buckets records into segments and
 * orders them. filterContinuousVideo can later drop the hidden entries and refresh the count item,
 * and transform is a fixed twelve-segment variant without merging.
 */
package com.pw.app.ipcpro.model.dataadapter;

import app.date.DateUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.pw.app.ipcpro.component.common.recycleviewitem.ItemAlarmContent;
import com.pw.app.ipcpro.component.common.recycleviewitem.ItemAlarmExtra;
import com.pw.app.ipcpro.component.common.recycleviewitem.ItemAlarmTime;
import com.pw.app.ipcpro.component.common.recycleviewitem.ItemSelectedAlarmContent;
import com.pw.sdk.core.model.PwModAlarmItem;
import com.pw.sdk.core.model.PwModPwTime;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import logging.Logger;

public class DataAdapterAlarmIndex {

    /**
     * Longest run of consecutive indexes merged into one shown entry.
     */
    private static final int MAX_COUNT   = 3;
    /**
     * Twelve segments of 720 slots cover all 8640 slots; 720 slots × 10 s = 7,200 s, so each
     * segment is two hours.
     */
    private static final int segCount    = 12;
    private static final int MAX_INDEX   = 8640;
    private static final int piece       = 720;
    private static final int secondsOnDay   = 86400;


    /**
     * 只保留列表中显示的告警条目，并更新附加项的计数
     */
    public static List<MultiItemEntity> filterContinuousVideo (List<MultiItemEntity> list) {
        // Entries of any type other than ItemSelectedAlarmContent are kept, while selected
        // contents survive only when their record is shown. An ItemAlarmExtra receives the number
        // of shown contents seen before it, so when placed last, as transformex does, it counts
        // all of them. For example, three shown and two hidden contents before it give a count of
        // 3.
        Logger.info("[DataAdapterAlarmIndex]filterContinuousVideo");
        if (list == null || list.size() == 0) {
            return list;
        }
        List<MultiItemEntity> filteredList = new ArrayList<>();
        int videoCount = 0;
        for (int i = 0; i < list.size(); i++) {
            MultiItemEntity item = list.get(i);
            if (item instanceof ItemSelectedAlarmContent) {
                if (((ItemSelectedAlarmContent) item).getData().isShownInList()) {
                    videoCount++;
                    filteredList.add(item);
                }
            } else {
                if (item instanceof ItemAlarmExtra) {
                    ((ItemAlarmExtra) item).setCount(videoCount);
                }
                filteredList.add(item);
            }
        }
        Logger.info("[DataAdapterAlarmIndex]filterContinuousVideo size : " + filteredList.size());
        return filteredList;
    }

    /**
     * Truncates to whole 10-second slots: 13:05:27 is 47,127 s after midnight, giving index 4712.
     */
    public static int formatCalendarMilliToIndex(Calendar calendar) {
        Objects.requireNonNull(calendar, "formatCalendarMilliToIndex(param=calendar) must not null.");
        int hour   = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        return (hour * 3600 + minute * 60 + second) / 10;
    }

    /**
     * Uses the default time zone of Calendar.getInstance, so the same millis can map to a
     * different index in another zone.
     */
    public static int formatDateMilliToIndex(long millis) {
        Calendar calendar;
        calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        // 算出从当天零时到此时的总秒数
        int seconds = calendar.get(Calendar.HOUR_OF_DAY) * 3600 + calendar.get(Calendar.MINUTE) * 60 +
                calendar.get(Calendar.SECOND);
        return seconds/10;

    }

    /**
     * 格式化索引时间为 时:分
     */
    public static String formatIndexDate(int index) {
        // Seconds inside the minute are dropped: index 4712 is 47,120 s, shown as "13:05".
        int seconds = index * 10;
        int hour = seconds / 3600;
        int minute = (seconds % 3600) / 60;
        return String.format("%02d:%02d", hour, minute);
    }



    /**
     * 把系统时间戳所在日期和索引转换成时间结构体
     */
    public static PwModPwTime formatIndexToStTime(final long millis, int index) {
        // Date fields come from the millis' day and time fields from the index alone. The month is
        // shifted by one because Calendar months start at zero, and index 4712 gives 13:05:20 on
        // that day.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        Calendar day = DateUtils.startOfDay(calendar);

        PwModPwTime stTime = new PwModPwTime();
        stTime.setYear(day.get(Calendar.YEAR));
        stTime.setMonth(day.get(Calendar.MONTH) + 1);
        stTime.setDay(day.get(Calendar.DATE));

        int seconds = index * 10;
        int hour = seconds / 3600;
        int minute = (seconds % 3600) / 60;
        int second = (seconds % 3600) % 60;
        stTime.setHour(hour);
        stTime.setMinute(minute);
        stTime.setSecond(second);

        return stTime;
    }


    /**
     * 把元数据转换为已组合后的数据
     *      把连续的除第一个元素以外去掉
     *      index组合，直到达到最大MAX_COUNT数，一旦达到就当做一个独立的新开组合
     *      至少含有一条，值为true的元素
     * @param oldList   原始数据【注】入参
     * @param newList   筛选后返回的数据【注】出参
     */
    public static void modAlarmItemsFilter(final List<PwModAlarmItem> oldList, List<PwModAlarmItem> newList) {
        // Every record of oldList is appended to newList in order, as the same objects with their
        // flags changed, and a run's combined count is written to all its members once the run
        // ends. Example with indexes 100, 101, 102, 103, 200: 100 is shown with count 3 while 101
        // and 102 are hidden. 103 starts a new run because the first reached MAX_COUNT, so it is
        // shown with count 1, as is 200. A record whose update failed ends the run on either side.
        if (oldList.isEmpty()) return;
        int i, j, count, last;
        i = j = 0;
        count = 1;
        PwModAlarmItem itemA, itemB;
        last = oldList.size() - 1;
        while (i < last) {
            itemA = oldList.get(i);
            itemB = oldList.get(i + 1);

            int indexA = itemA.getIndex();
            int indexB = itemB.getIndex();

            // count still holds the run length up to itemA, so only the first member of a run is
            // shown, unless its update failed.
            if (count != 1 && ! itemA.isUpdateFail()) {
                itemA.setShownInList(false);
            } else {
                itemA.setShownInList(true);
            }

            if (indexA + 1 == indexB && count < MAX_COUNT && !itemA.isUpdateFail()
                    && !itemB.isUpdateFail()) {
                count++;
            } else {
                for (j =0 ;j < count;j++){
                    oldList.get(i-j).setIndexCombinedCount(count);
                }
                if (count > 1) {
                    itemA.setShownInList(false);
                } else {
                    itemA.setShownInList(true);
                }

                count = 1;
            }
            newList.add(itemA);
            i++;
        }

        {
            // The last record is handled apart because the loop only looks at pairs; it closes
            // whatever run is still open.
            itemA = oldList.get(last);
            itemA.setIndexCombinedCount(count);
            if (count == 1) {
                itemA.setShownInList(true);
            } else {
                itemA.setShownInList(false);
                for (j = 0; j < count; j++) {
                    oldList.get(last - j).setIndexCombinedCount(count);
                }
            }
            newList.add(itemA);
        }
    }


    /**
     * 把元数据转换展示用数据
     */
    public static List<MultiItemEntity> transform(List<PwModAlarmItem> modAlarmContentList) {
        // Wraps each record as a sub-item of its two-hour header, then reverses the sub-items and
        // the headers so the latest appear first. Records must be ascending by index: one below
        // the current segment keeps advancing t until all twelve are passed, and the rest are left
        // out. Index 1500, for instance, lands in the third segment, 1440 to 2159, after two
        // advances.
        List<MultiItemEntity> res = new ArrayList<>();
        ItemAlarmTime[]   tmpItemTimes = new ItemAlarmTime[segCount];
        int             startIndex   = 0;
        int             endIndex = piece;
        int             i;
        int             t;
        int             idx;
        for (i = 0, t = 0; i < modAlarmContentList.size() && t < segCount; ) {
            PwModAlarmItem modAlarmItem = modAlarmContentList.get(i);
            ItemAlarmContent itemAlarmContent = new ItemAlarmContent(modAlarmItem);
            idx = modAlarmItem.getIndex();
            if (idx >= startIndex && idx < endIndex) {
                ItemAlarmTime itemAlarmTime = tmpItemTimes[t];
                if (itemAlarmTime == null) {
                    tmpItemTimes[t] = new ItemAlarmTime(startIndex, endIndex);
                    itemAlarmTime = tmpItemTimes[t];
                }
                itemAlarmTime.addSubItem(itemAlarmContent);
                i++;
            } else {
                t++;
                startIndex += piece;
                endIndex += piece;
            }
        }
        for (i = 0; i < segCount; i++) {
            ItemAlarmTime itemAlarmTime = tmpItemTimes[i];
            if (itemAlarmTime != null) {
                Collections.reverse(itemAlarmTime.getSubItems());
                res.add(itemAlarmTime);
            }
        }
        Collections.reverse(res);
        return res;
    }

    public static List<MultiItemEntity> transformex(List<PwModAlarmItem> modAlarmItemList,
                                                    int segCount, boolean bGrouped, boolean bDesc, boolean addExtra, boolean filter)
    {
        int             i, j, m, n;
        // segCount must be positive; for example, 24 segments give 360 slots, one hour each.
        int             piece = MAX_INDEX / segCount;
        int             startIndex = 0;
        int             endIndex = piece;
        int             curIdx;
        ItemAlarmTime[]   tmpItemTimes = new ItemAlarmTime[segCount];
        List<MultiItemEntity> res = new ArrayList<>();
        List<MultiItemEntity> list_itemAlarmTime = new ArrayList<>();
        List<List<MultiItemEntity>> list_itemAlarmContent = new ArrayList<>();
        ItemAlarmTime itemAlarmTime;
        ItemSelectedAlarmContent itemAlarmContent;
        List<PwModAlarmItem> alarmIdxRecords = new ArrayList<PwModAlarmItem>();
        // Without filtering, the input list itself is used, and each record is reset to shown with
        // a combined count of 1.
        if (filter) {
            modAlarmItemsFilter(modAlarmItemList, alarmIdxRecords);
        } else {
            //不过滤
            alarmIdxRecords = modAlarmItemList;
            for (PwModAlarmItem modAlarmItem : modAlarmItemList) {
                modAlarmItem.setShownInList(true);
                modAlarmItem.setIndexCombinedCount(1);
            }
        }
        int total = alarmIdxRecords.size();
        Logger.info("[Alarm]transformex begin.old size="+modAlarmItemList.size()+", new size="+total);
        // 预设置，以便边取边设置时间分片
        for (i = 0, j = 0, m = 0, n = 0; i < total && n < segCount; ) {
            PwModAlarmItem modAlarmItem = alarmIdxRecords.get(i);
            itemAlarmContent = new ItemSelectedAlarmContent(modAlarmItem);
            curIdx = modAlarmItem.getIndex();
            boolean shownInList = modAlarmItem.isShownInList();
            // Only a shown record moves to the next segment, so hidden members of a merged run
            // stay in the segment of the run's first record even past its end. The record is not
            // consumed here, so it is tried against each following segment until one fits.
            if (shownInList && curIdx >= endIndex) {
                n++;
                startIndex += piece;
                endIndex += piece;
                // 进入新的时间分片，重新计数
                j = 0;
                continue;
            } else {
                // Headers are made only for segments that receive a record, and each is paired
                // with its own content list. Because segments only move forward, the newest
                // content list is always the right one.
                itemAlarmTime = tmpItemTimes[n];
                if (itemAlarmTime == null) {
                    tmpItemTimes[n] = new ItemAlarmTime(startIndex, endIndex);
                    itemAlarmTime = tmpItemTimes[n];
                    list_itemAlarmTime.add(itemAlarmTime);
                    list_itemAlarmContent.add(new ArrayList<MultiItemEntity>());
                }
                if (shownInList) {
                    // j counts shown records in the current segment and becomes the header's alarm
                    // count, while m counts every placed record, hidden ones included.
                    j++;
                }
                itemAlarmTime.setAlarmCount(j);
                m++;
                list_itemAlarmContent.get(list_itemAlarmContent.size() - 1).add(itemAlarmContent);
                i++;
            }
        }

        //倒序查询时，直接在此层级进行翻转
        if (bGrouped) {
            // Descending order reverses both the segments and their contents: segments A [a1, a2]
            // and B [b1], grouped, give B, b1, A, a2, a1.
            if (bDesc) {
                for (i = list_itemAlarmTime.size() - 1; i >= 0; i--) {
                    res.add(list_itemAlarmTime.get(i));
                    for (j = list_itemAlarmContent.get(i).size() - 1; j >= 0; j--) {
                        res.add(list_itemAlarmContent.get(i).get(j));
                    }
                }
            } else {
                for (i = 0; i < list_itemAlarmTime.size(); i++) {
                    res.add(list_itemAlarmTime.get(i));
                    res.addAll(list_itemAlarmContent.get(i));
                }
            }
        } else {
            if (bDesc) {
                for (i = list_itemAlarmTime.size() - 1; i >= 0; i--) {
                    for (j = list_itemAlarmContent.get(i).size() - 1; j >= 0; j--) {
                        res.add(list_itemAlarmContent.get(i).get(j));
                    }
                }
            } else {
                for (List<MultiItemEntity> item : list_itemAlarmContent) {
                    res.addAll(item);
                }
            }
        }
        Logger.info("[Alarm]transformex total="+m);
        // The count item is added only when there is output, and its value m includes hidden
        // merged records.
        if (res.size()>0 && addExtra){
            res.add(new ItemAlarmExtra(m));
        }
        return res;
    }

}
