/*
 * Keeps deprecated in-memory state for an alarm flow. A ProgressState in currentWorkFlowAlarm
 * holds ids in level and step and timestamps in start and end time. initAlarmContext creates it,
 * and the setters edit it but do nothing before it exists. getCurrentSingle uses its level and
 * start time to look up a DataRepoAlarmSingle in a small LRU cache. Separate fields hold a device
 * id and the start notification's message, type and redirect URL, and public observables carry
 * status events.
 */
package com.pw.app.ipcpro.model.datarepo.alarm;

import observable.ObservableValue;

import android.util.LruCache;

import app.date.TimeFormatter;
import app.date.DateUtils;
import app.tracking.ProgressState;

import trace.TraceLog;

import java.util.Calendar;
import java.util.Locale;

@Deprecated
public class DataRepoAlarm {
    private static final String TAG = "DataRepoAlarm";
    private static volatile DataRepoAlarm sInstance = null;

    /**
     * Holds at most 8 entries, because each entry counts as one by default. Adding a ninth evicts
     * the least recently used entry.
     */
    private LruCache<String, DataRepoAlarmSingle> lruCacheAlarmData;
    private ObservableValue liveDataWorkFlowAlarm;

    /**
     * Null until initAlarmContext runs. The methods that read or edit it check for null first.
     */
    public ProgressState currentWorkFlowAlarm;
    /**
     * Set only through setDeviceId and independent of the ids stored in currentWorkFlowAlarm.
     */
    private int mDeviceId;


    public ObservableValue liveDataNeedRefreshAlarm;
    public ObservableValue livedataCloudSettingDelete;
    public ObservableValue liveDataNetworkInstability;
    public ObservableValue liveDataCloudUpdateFail;

    private  String startNotiMessage = null;
    private int mStartNotifyType = 0;
    private String mStartNotifyRedirectUrl = null;

    private DataRepoAlarm() {
        lruCacheAlarmData = new LruCache<>(8);
        liveDataWorkFlowAlarm = new ObservableValue();
        liveDataNeedRefreshAlarm = new ObservableValue();
        livedataCloudSettingDelete = new ObservableValue();
        liveDataNetworkInstability = new ObservableValue();
        liveDataCloudUpdateFail = new ObservableValue();
    }

    public static void clearInstance() {
        if (sInstance != null) {

            synchronized (DataRepoAlarm.class) {
                if (sInstance != null) {
                    sInstance = null;
                }
            }
        }
    }

    /**
     * Builds the key from the id followed by the timestamp after DateUtils.truncateToDay and
     * TimeFormatter have processed it. Timestamps that the truncation maps to the same instant
     * therefore share a key for the same id.
     */
    private String genKey(int id, long timestamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        DateUtils.truncateToDay(calendar);

        return String.format(Locale.getDefault(), "%d%s", id, TimeFormatter.formatMillisLong(calendar.getTimeInMillis()));
    }

    public static DataRepoAlarm getInstance() {
        if (sInstance == null) {

            synchronized (DataRepoAlarm.class) {
                // only one thread can get the lock.
                // prevent another thread enter this lock and assign instance.
                if (sInstance == null) {
                    sInstance = new DataRepoAlarm();
                }
            }
        }
        return sInstance;
    }

    /**
     * Returns null when no context exists or when nothing is cached for its level and start time.
     */
    public DataRepoAlarmSingle getCurrentSingle() {
        if (currentWorkFlowAlarm == null) {
            return null;
        }

        return getSingle(currentWorkFlowAlarm.getLevel(), currentWorkFlowAlarm.getStartTime());
    }

    public int getDeviceId() {
        return mDeviceId;
    }

    /**
     * Reports the level, which initAlarmContext and setPlayAlarmDevice write, not the step.
     */
    public int getSelectDeviceId() {
        if (currentWorkFlowAlarm == null) {
            return 0;
        }

        return currentWorkFlowAlarm.getLevel();
    }

    public DataRepoAlarmSingle getSingle(int id, long timestamp) {
        String key = genKey(id, timestamp);

        return lruCacheAlarmData.get(key);
    }

    public String getStartNotiMessage() {
        return startNotiMessage;
    }

    public String getStartNotifyRedirectUrl() {
        return mStartNotifyRedirectUrl;
    }

    public int getStartNotifyType() {
        return mStartNotifyType;
    }

    /**
     * Reuses an existing ProgressState, so fields not written here keep their older values. With
     * selectDevice true, level, step and start time take the new values and end time is left
     * alone. With false, only level and end time change. Phase is reset to 0 in both cases.
     */
    public void initAlarmContext(int id, long timestamp, boolean selectDevice) {
        if (currentWorkFlowAlarm == null) {
            currentWorkFlowAlarm = new ProgressState();
        }
        currentWorkFlowAlarm.setLevel(id);
        if (selectDevice) {
            currentWorkFlowAlarm.setStartTime(timestamp);
            currentWorkFlowAlarm.setStep(id);
        } else {
            currentWorkFlowAlarm.setEndTime(timestamp);
        }
        currentWorkFlowAlarm.setPhase(0);
    }

    public boolean isInited() {
        return currentWorkFlowAlarm != null ? true : false;
    }

    /**
     * The id is only logged. When a context exists, the current ProgressState is republished to
     * liveDataWorkFlowAlarm and no state is changed.
     */
    public void removeAlarm(int id) {
        TraceLog.info("[Alarm]removeAlarm (%d).", id);
        if (currentWorkFlowAlarm != null) {
            TraceLog.info("[Alarm]removeAlarm (%d) update(%d).", id, getSelectDeviceId());
            liveDataWorkFlowAlarm.setValue(currentWorkFlowAlarm);
        }
    }

    public void setAlarmDate(long timestamp) {
        if (currentWorkFlowAlarm == null) {
            return;
        }
        currentWorkFlowAlarm.setStartTime(timestamp);
    }

    public void setAlarmDevice(int id) {
        if (currentWorkFlowAlarm == null) {
            return;
        }
        currentWorkFlowAlarm.setStep(id);
    }

    public void setDeviceId(int id) {
        mDeviceId = id;
    }

    public void setPlayAlarmDevice(int id) {
        if (currentWorkFlowAlarm == null) {
            return;
        }
        currentWorkFlowAlarm.setLevel(id);
    }

    public void setStartNotiMessage(String notiMessage) {
        startNotiMessage = notiMessage;
    }

    public void setStartNotifyRedirectUrl(String url) {
        mStartNotifyRedirectUrl = url;
    }

    public void setStartNotifyType(int type) {
        mStartNotifyType = type;
    }
}
