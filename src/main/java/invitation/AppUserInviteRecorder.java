/*
 * Keeps the user's latest response to the invite-comment dialog, one row per version code and user
 * id, which InviteEligibilityChecker reads to block the dialog or hold it back for a while.
 */
package invitation;

import com.pw.sqlite.dao.AppUserInviteDao;

import java.util.List;

import db.DaoSession;
import entity.AppUserInvite;
import orm.EntityDao;
import util.LogUtil;

public class AppUserInviteRecorder {
    private static volatile AppUserInviteRecorder instance = null;

    private AppUserInviteRecorder() {

    }

    public static void clearInstance() {
        if (instance != null) {
            synchronized (AppUserInviteRecorder.class) {
                if (instance != null) {
                    instance = null;
                }
            }
        }
    }

    public static AppUserInviteRecorder getInstance() {
        if (null == instance) {
            synchronized (AppUserInviteRecorder.class) {
                if (null == instance) {
                    instance = new AppUserInviteRecorder();
                }
            }
        }
        return instance;
    }
    // 插入完成app邀评后的操作记录
    public void insertAppUserInvite(DaoSession daoSession, long versionCode, long userId, int operatorType) {
        // Exceptions are caught and logged, so a failed write is silent to the caller.
        try {
            LogUtil.debug("insert AppUserInvite versionCode =%d, userId=%d,  operatorType=%d", versionCode, userId, operatorType);
            if (daoSession == null) {
                LogUtil.debug("daoSession is null");
                return;
            }
            long currentTime = System.currentTimeMillis();
            AppUserInvite appUserInvite;
            EntityDao<AppUserInvite, Long> appUserInviteDao = daoSession.getAppUserInviteDao();
            if (appUserInviteDao == null) {
                LogUtil.debug("appUserInviteDao is null");
                return;
            }
            // Looks up the existing row for this version and user; limit(1) means only the first
            // match is ever reused.
            List<AppUserInvite> appUserInvites = appUserInviteDao.queryBuilder().where(AppUserInviteDao.Properties.VersionCode.eq(versionCode), AppUserInviteDao.Properties.UserId.eq(userId)).limit(1).list();

            // A new row gets createTime now, while a reused row keeps its original createTime;
            // updateTime, user, version and operator type are overwritten below, so createTime
            // marks the first response and updateTime the latest.
            if (appUserInvites == null || appUserInvites.size() == 0) {
                appUserInvite = new AppUserInvite();
                appUserInvite.setCreateTime(currentTime);
            } else {
                appUserInvite = appUserInvites.get(0);
            }
            appUserInvite.setUpdateTime(currentTime);
            appUserInvite.setUserId(userId);
            appUserInvite.setVersionCode(versionCode);
            appUserInvite.setOperatorType(operatorType);
            // insertOrReplace writes a reused row back over itself or inserts the new one, so a
            // repeat call for an existing version and user adds no row.
            daoSession.insertOrReplace(appUserInvite);
        } catch (Exception e) {
            e.fillInStackTrace();
            LogUtil.error("insert AppUserInvite has error,detail error=%s", e.getMessage());
        }
    }
}
