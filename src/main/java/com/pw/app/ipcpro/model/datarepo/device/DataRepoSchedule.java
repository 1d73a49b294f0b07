/*
 * Holds two observable schedule lists, one for detection and one for push, together with the
 * current selection, in one shared instance. settingType picks which list getSelectItem reads, and
 * a selectIndex of -1 means a new item is being added. Callers set the type and the index before
 * reading the selected item.
 */
package com.pw.app.ipcpro.model.datarepo.device;

import observable.ObservableValue;

import com.pw.sdk.core.model.PwModScheduleItem;
import com.pw.sdk.core.model.PwModScheduleList;

public class DataRepoSchedule {

    private static volatile DataRepoSchedule sInstance = null;
    public static final int DetectScheduleList = 1;
    public static final int PushScheduleList = 2;

    public ObservableValue<PwModScheduleList> liveDataScheduleList = new ObservableValue<>(); // 计划列表
    public ObservableValue<PwModScheduleList> liveDataPushScheduleList = new ObservableValue<>(); // 推送计划列表
    /**
     * -1 is add mode; any other value is a position in the list that settingType picks.
     */
    public int selectIndex = -1;// 单条计划选择
    /**
     * Starts at 0, which matches neither constant, so getSelectItem returns null until
     * setSettingType is called.
     */
    public int settingType;

    private DataRepoSchedule() {
    }

    /**
     * Only drops the instance; the next getInstance gives fresh fields with selectIndex -1.
     */
    public static void clearInstance() {
        if (sInstance != null) {
            synchronized (DataRepoSchedule.class) {
                if (sInstance != null) {
                    sInstance = null;
                }
            }
        }
    }

    public static DataRepoSchedule getInstance() {
        if (sInstance == null) {
            synchronized (DataRepoSchedule.class) {
                if (sInstance == null) {
                    sInstance = new DataRepoSchedule();
                }
            }
        }

        return sInstance;
    }

    public PwModScheduleItem getSelectItem() {
        if (isAddMode())
            return null;

        // A missing list value, a null inner list or a bad index all end here as null; for
        // example, with 3 items, selectIndex 3 throws and yields null.
        try {
            if (DetectScheduleList == settingType) {
                return liveDataScheduleList.getValue().getScheduleList().get(selectIndex);
            } else if (PushScheduleList == settingType) {
                return liveDataPushScheduleList.getValue().getScheduleList().get(selectIndex);
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    public boolean isAddMode() {
        return selectIndex == -1;
    }

    public void selectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }

    public void setSettingType(int type) {
        settingType = type;
    }
}
