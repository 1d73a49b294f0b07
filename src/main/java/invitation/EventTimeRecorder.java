/*
 * Appends an AppCrash row with the current time, user and version; InviteEligibilityChecker counts
 * these rows after a recent login to refuse the invite dialog.
 */
package invitation;

import db.DaoSession;
import entity.AppCrash;

public class EventTimeRecorder {
    private static volatile EventTimeRecorder instance = null;

    private EventTimeRecorder() {

    }

    public static void clearInstance() {
        if (instance != null) {
            synchronized (EventTimeRecorder.class) {
                if (instance != null) {
                    instance = null;
                }
            }
        }
    }

    public static EventTimeRecorder getInstance() {
        if (null == instance) {
            synchronized (EventTimeRecorder.class) {
                if (null == instance) {
                    instance = new EventTimeRecorder();
                }
            }
        }
        return instance;
    }

    // 插入崩溃记录
    public void insertTimeRecord(DaoSession daoSession, long versionCode, long userId) {
        // Unlike the other recorders there is no null check or catch here, so a null daoSession or
        // a failed insert reaches the caller.
        AppCrash appCrash = new AppCrash();
        appCrash.setCreateTime(System.currentTimeMillis());
        appCrash.setUserId(userId);
        appCrash.setVersionCode(versionCode);
        daoSession.insert(appCrash);
    }
}
