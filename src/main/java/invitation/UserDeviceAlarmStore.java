/*
 * Stores the latest alarm time and type for each user and device pair; lookup, update and delete
 * act only when exactly one row matches the pair.
 */
package invitation;

import com.pw.sqlite.dao.UserDeviceAlarmDao;

import java.util.List;

import db.DaoSession;
import entity.UserDeviceAlarm;
import orm.EntityDao;
import query.EntityQuery;
import util.LogUtil;

/**
 * 功能描述 : 闹钟存储和读取操作类
 */

public class UserDeviceAlarmStore {
    private static volatile UserDeviceAlarmStore instance = null;

    private UserDeviceAlarmStore() {

    }

    public static void clearInstance() {
        if (instance != null) {
            synchronized (UserDeviceAlarmStore.class) {
                instance = null;
            }
        }
    }

    /**
     * Double-checked locking on the volatile field creates the instance once even when threads
     * race.
     */
    public static UserDeviceAlarmStore getInstance() {
        if (null == instance) {
            synchronized (UserDeviceAlarmStore.class) {
                if (null == instance) {
                    instance = new UserDeviceAlarmStore();
                }
            }
        }
        return instance;
    }

    /**
     * Deletes the pair's row only when exactly one exists; with none or several it does nothing.
     */
    public void deleteUserDeviceAlarm(DaoSession daoSession, long userId, long deviceId) {
        if (daoSession == null) {
            LogUtil.debug("delte userDeviceAlarm daoSession is null");
            return;
        }
        EntityDao<UserDeviceAlarm, Long> userAlarmCheckDao = daoSession.getUserDeviceAlarmDao();
        if (userAlarmCheckDao == null) {
            LogUtil.debug("delete userDeviceAlarm userAlarmCheckDao == null");
            return;
        }
        EntityQuery<UserDeviceAlarm> builder = userAlarmCheckDao.queryBuilder();
        builder.where(UserDeviceAlarmDao.Properties.UserId.eq(userId), UserDeviceAlarmDao.Properties.DeviceId.eq(deviceId));
        List<UserDeviceAlarm> userDeviceAlarms = builder.list();

        if (null != userDeviceAlarms && userDeviceAlarms.size() == 1) {
            daoSession.delete(userDeviceAlarms.get(0));
        }
    }

    public UserDeviceAlarm getUserDeviceAlarm(DaoSession daoSession, long userId, long deviceId) {
        LogUtil.debug("getUserDeviceAlarm param userId=%d,deviceId=%d", userId, deviceId);
        if (daoSession == null) {
            LogUtil.debug("getUserDeviceAlarm daoSession == null");
            return null;
        }
        EntityDao<UserDeviceAlarm, Long> userAlarmCheckDao = daoSession.getUserDeviceAlarmDao();
        if (userAlarmCheckDao == null) {
            LogUtil.debug("getUserDeviceAlarm userAlarmCheckDao == null");
            return null;
        }
        EntityQuery<UserDeviceAlarm> builder = userAlarmCheckDao.queryBuilder();
        builder.where(UserDeviceAlarmDao.Properties.UserId.eq(userId), UserDeviceAlarmDao.Properties.DeviceId.eq(deviceId));
        List<UserDeviceAlarm> userDeviceAlarms = builder.list();
        if (userDeviceAlarms == null || userDeviceAlarms.size() == 0) {
            LogUtil.debug("getUserDeviceAlarm userDeviceAlarms is empty");
            return null;
        }
        // Several rows for one pair are treated like none and return null, so callers never get an
        // arbitrary pick.
        if (userDeviceAlarms.size() > 1) {
            LogUtil.debug("getUserDeviceAlarm userDeviceAlarms size != 1");
            return null;
        }
        return userDeviceAlarms.get(0);
    }

    //插入设备闹钟
    public void insertUserDeviceAlarm(DaoSession daoSession, long userId, long deviceId, long alarmTime, int alarmType) {
        // Inserts without checking for an existing row; a second insert for the same pair leaves
        // two rows, after which getUserDeviceAlarm returns null and deleteUserDeviceAlarm does
        // nothing for that pair. Failures are caught and logged.
        try {
            if (daoSession == null) {
                LogUtil.debug("daoSession is null");
                return;
            }
            UserDeviceAlarm userDeviceAlarm = new UserDeviceAlarm();
            userDeviceAlarm.setUserId(userId);
            userDeviceAlarm.setDeviceId(deviceId);
            userDeviceAlarm.setLatestAlarmTime(alarmTime);
            userDeviceAlarm.setLatestAlarmType(alarmType);
            daoSession.insert(userDeviceAlarm);
        } catch (Exception e) {
            e.fillInStackTrace();
            LogUtil.error("insert userDeviceAlarm has error,detail error=%s", e.getMessage());
        }
    }
    // 更新闹钟
    public void updateUserDeviceAlarm(DaoSession daoSession, UserDeviceAlarm userDeviceAlarm, long alarmTime, int alarmType) {
        // The argument only supplies userId and deviceId: the stored row is re-read and updated,
        // and the caller's object is left unchanged. The argument must be non-null.
        userDeviceAlarm = getUserDeviceAlarm(daoSession, userDeviceAlarm.getUserId(), userDeviceAlarm.getDeviceId());
        // Null covers a null session, a missing DAO, and zero or several rows, so the DAO call
        // below runs only after getUserDeviceAlarm found both the session and the DAO present.
        if (userDeviceAlarm == null) {
            LogUtil.debug("updateUserDeviceAlarm userDeviceAlarm == null");
            return;
        }
        userDeviceAlarm.setLatestAlarmTime(alarmTime);
        userDeviceAlarm.setLatestAlarmType(alarmType);
        daoSession.getUserDeviceAlarmDao().update(userDeviceAlarm);
    }
}
