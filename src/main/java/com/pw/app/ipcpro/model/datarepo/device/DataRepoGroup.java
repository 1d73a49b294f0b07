/*
 * Keeps the user's device groups in memory as a singleton, with a reverse index from device id to
 * group id. Groups are loaded from and saved to per-account preferences as JSON. The list and the
 * index must stay in step: addGroup and removeGroup update both, while load and save rebuild the
 * index through updateAllId. Deletions are published as GroupChangeEvent on liveDataGroupChanged,
 * and a separate flag records group play mode.
 */
package com.pw.app.ipcpro.model.datarepo.device;

import app.util.GsonUtils;

import observable.ObservableValue;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseIntArray;

import com.google.gson.reflect.TypeToken;
import com.pw.app.ipcpro.biz.BizAccount;
import com.pw.app.ipcpro.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.model.PwDeviceGroup;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

import logging.Logger;

public class DataRepoGroup {

    private static final String TAG = "DataRepoGroup";

    /**
     * Event codes carried by GroupChangeEvent; in this class only removeGroup posts one
     * (EVENT_DELETE).
     */
    public static final int EVENT_CREATE = 0;
    public static final int EVENT_EDIT = 1;
    public static final int EVENT_DELETE = 2;

    private static volatile DataRepoGroup sInstance;

    public static void clearInstance() {
        if (null != sInstance) {
            synchronized (DataRepoGroup.class) {
                if (null != sInstance) {
                    sInstance = null;
                }
            }
        }
    }

    public static DataRepoGroup getInstance() {
        if (sInstance == null) {
            //双重检查加锁, 只有在第一次创建单例类对象时需要加入同步机制
            synchronized (DataRepoGroup.class) {
                if (sInstance == null) {
                    sInstance = new DataRepoGroup();
                }
            }
        }
        return sInstance;
    }

    public static class GroupChangeEvent {

        private int event;
        private int groupId;

        public GroupChangeEvent(int event, int groupId) {
            this.event = event;
            this.groupId = groupId;
        }

        public int getEvent() {
            return event;
        }

        public int getGroupId() {
            return groupId;
        }
    }


    public ObservableValue liveDataGroupChanged = new ObservableValue();

    private List<PwDeviceGroup> mGroupList = new ArrayList<>();

    /**
     * Maps device id to group id. If a device appears in several groups, the last one written
     * wins.
     */
    private SparseIntArray mDeviceGroupIds = new SparseIntArray();

    private boolean isGroupPlayMode;

    private DataRepoGroup() {

    }

    /**
     * Null groups and id 0 are ignored; 0 is what getGroupId returns for an ungrouped device. New
     * groups are put first in the list.
     */
    public synchronized void addGroup(PwDeviceGroup deviceGroup) {
        if (deviceGroup == null || deviceGroup.getId() == 0) return;
        mGroupList.add(0, deviceGroup);

        for (int deviceId : deviceGroup.getDeviceIds()) {
            mDeviceGroupIds.put(deviceId, deviceGroup.getId());
        }
    }

    public int generateGroupId(){
        // getTimeInMillis is epoch-based whatever the zone, so the GMT calendar yields the current
        // epoch milliseconds.
        return generateGroupId(Calendar.getInstance(TimeZone.getTimeZone("GMT")).getTimeInMillis());
    }

    /**
     * Whole seconds minus a fixed offset, cast to int; for example, 1609430500000 ms gives
     * 1609430500 - 1609430400 = 100. Two ids made within the same second are equal.
     */
    public int generateGroupId(long timeInMillis){
        return (int)(timeInMillis / 1000 - 1609430400);
    }

    public PwDeviceGroup getGroup(int groupId) {
        for (PwDeviceGroup deviceGroup : mGroupList) {
            if (deviceGroup != null && groupId == deviceGroup.getId()) {
                return deviceGroup;
            }
        }
        return null;
    }

    public synchronized int getGroupId(int deviceId) {
        return mDeviceGroupIds.get(deviceId, 0);
    }

    /**
     * Returns the live list, not a copy. Edits made through it reach mDeviceGroupIds only when
     * updateAllId next runs.
     */
    public List<PwDeviceGroup> getGroupList() {
        return mGroupList;
    }

    /**
     * Returns the first group whose name matches, or null. TextUtils.equals treats two null names
     * as equal.
     */
    public PwDeviceGroup hasGroupName(String groupName) {
        for (PwDeviceGroup deviceGroup : mGroupList) {
            if (deviceGroup != null && TextUtils.equals(groupName, deviceGroup.getName())) {
                return deviceGroup;
            }
        }
        return null;
    }

    public boolean isGroupPlayMode() {
        Logger.log("DataRepoGroup [Definition]isGroupPlayMode - isGroupPlayMode: " + isGroupPlayMode);
        return isGroupPlayMode;
    }

    /**
     * Reads the JSON stored for the latest login account. A null parse result becomes an empty
     * list, and the index is then rebuilt from whatever was loaded.
     */
    public synchronized void load(Context context) {
        String userDeviceGroupsInfo = BizSpConfig.getUserDeviceGroupsInfo(context, BizAccount.getLatestLoginAccount());
        mGroupList = (List) GsonUtils.parseType(userDeviceGroupsInfo, new TypeToken<List<PwDeviceGroup>>() {
        }.getType());
        if (mGroupList == null) {
            mGroupList = new ArrayList<>();
        }
        updateAllId();
    }

    /**
     * Removes only the first group with this id and clears its devices from the index. The delete
     * event is posted even when no group matched.
     */
    public synchronized void removeGroup(int id) {
        Iterator<PwDeviceGroup> iterator = mGroupList.iterator();
        PwDeviceGroup deviceGroup = null;
        while (iterator.hasNext()) {
            PwDeviceGroup item = iterator.next();
            if (item != null && item.getId() == id) {
                deviceGroup = item;
                iterator.remove();
                break;
            }
        }
        if (deviceGroup != null) {
            for (int deviceId : deviceGroup.getDeviceIds()) {
                mDeviceGroupIds.delete(deviceId);
            }
        }

        liveDataGroupChanged.setValue(new GroupChangeEvent(EVENT_DELETE, id));
    }

    /**
     * Rebuilds the index and serializes under the lock, then writes to preferences outside it so
     * the lock is not held during the write.
     */
    public void save(Context context) {
        String json;
        synchronized (this) {
            updateAllId();
            json = GsonUtils.toJson(mGroupList);
        }
        BizSpConfig.setUserDeviceGroupsInfo(context, BizAccount.getLatestLoginAccount(), json);
    }

    /**
     * Keeps only the application context, so the background save holds no reference to the
     * caller's context.
     */
    public void saveAsync(Context context){
        Context appContext = context.getApplicationContext();
        ThreadExeUtil.execGlobal("SaveDataGroup", new Runnable() {
            @Override
            public void run() {
                DataRepoGroup.this.save(appContext);
            }
        });
    }

    public void setGroupPlayMode(boolean groupPlayMode) {
        isGroupPlayMode = groupPlayMode;
    }

    /**
     * Clears the index and rebuilds it in list order, so later groups overwrite earlier ones for
     * any shared device.
     */
    public synchronized void updateAllId() {
        mDeviceGroupIds.clear();

        for (PwDeviceGroup deviceGroup : mGroupList) {
            int id = deviceGroup.getId();
            for (int deviceId : deviceGroup.getDeviceIds()) {
                mDeviceGroupIds.put(deviceId, id);
            }
        }
    }

}
