/*
 * Appends one AppLogin row per call, stamped with the current time, user id and app version;
 * InviteEligibilityChecker later reads these rows within a time window when deciding whether the
 * invite dialog may appear.
 */
package invitation;

import db.DaoSession;
import entity.AppLogin;
import util.LogUtil;

public class AppLoginRecorder {
    private static volatile AppLoginRecorder instance = null;

    private AppLoginRecorder () {

    }

    public static void clearInstance() {
        if (instance != null) {
            synchronized (AppLoginRecorder.class) {
                if (instance != null) {
                    instance = null;
                }
            }
        }
    }

    public static AppLoginRecorder getInstance() {
        if (null == instance) {
            synchronized (AppLoginRecorder.class) {
                if (null == instance) {
                    instance = new AppLoginRecorder();
                }
            }
        }
        return instance;
    }

    //插入app登录记录
    public void insertAppLogin(DaoSession daoSession, long appVersion, long userId) {
        // Any failure while building or inserting the row is caught and logged, so a failed write
        // never reaches the caller; a null daoSession is likewise only logged.
        try {
            LogUtil.debug("begin insert appLogin");
            if (daoSession == null) {
                LogUtil.debug("daoSession is null");
                return;
            }
            AppLogin appLogin = new AppLogin();
            appLogin.setCreateTime(System.currentTimeMillis());
            appLogin.setUserId(userId);
            appLogin.setVersionCode(appVersion);
            daoSession.insert(appLogin);
        } catch (Exception e) {
            e.fillInStackTrace();
            LogUtil.error("insert AppLogin has error,detail error=%s", e.getMessage());
        }
    }
}
