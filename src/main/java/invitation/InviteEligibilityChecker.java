/*
 * Decides whether the invite-comment dialog may be shown for an app version and user by chaining
 * stored-history checks in canInvite. A final or recent response in the invite table blocks first.
 * Then there must be at least 20 logins for the version and 20 play records for the user inside
 * the filter window, and the 20th of each becomes the start time for counting delayed plays,
 * image-less plays and crashes. When the session or a DAO is missing, the count helpers return
 * Integer.MAX_VALUE, so a missing table refuses the dialog rather than allowing it.
 */
package invitation;

import com.pw.sqlite.dao.AppCrashDao;
import com.pw.sqlite.dao.AppLoginDao;
import com.pw.sqlite.dao.AppUserInviteDao;
import com.pw.sqlite.dao.UserPlayDelayDao;
import com.pw.sqlite.dao.UserPlayNoImageDao;
import com.pw.sqlite.dao.UserPlayTimeDao;

import java.util.List;

import contract.InviteChecker;
import db.DaoSession;
import entity.AppCrash;
import entity.AppLogin;
import entity.AppUserInvite;
import entity.UserPlayTime;
import orm.EntityDao;
import query.EntityQuery;
import util.LogUtil;
import config.PlayerConfig;

/**
 * 功能描述 :  检查条件
 */

public class InviteEligibilityChecker implements InviteChecker {
    private static volatile InviteEligibilityChecker instance = null;

    private InviteEligibilityChecker() {

    }

    /**
     * Drops the singleton so the next getInstance creates another; no data is held, so only
     * identity changes.
     */
    public static void clearInstance() {
        if (instance != null) {
            synchronized (InviteEligibilityChecker.class) {
                if (instance != null) {
                    instance = null;
                }
            }
        }
    }

    public static InviteEligibilityChecker getInstance() {
        if (null == instance) {
            synchronized (InviteEligibilityChecker.class) {
                if (null == instance) {
                    instance = new InviteEligibilityChecker();
                }
            }
        }
        return instance;
    }

    // 查询是否有邀请记录
    private boolean hasInvite(DaoSession daoSession, long versionCode, long userId) {
        // Returns true when the earliest-created invite row for this user and version blocks the
        // dialog: always when its operator type is OPERATOR_GOTO_MARKET, otherwise only while no
        // more than M_CLICK_CANCEL_NEXT_MS has passed since its updateTime. A missing DAO or row
        // returns false, meaning not blocked.
        LogUtil.debug("checkHasInvite param appVersion=%d,userId=%d", versionCode, userId);
        EntityDao<AppUserInvite, Long> appUserInviteDao = daoSession.getAppUserInviteDao();
        if (appUserInviteDao == null) {
            LogUtil.debug("checkHasInvite appUserInviteDao==null");
            return false;
        }
        EntityQuery<AppUserInvite> appUserInviteBuilder = appUserInviteDao.queryBuilder();
        appUserInviteBuilder.where(AppUserInviteDao.Properties.UserId.eq(userId), AppUserInviteDao.Properties.VersionCode.eq(versionCode));
        List<AppUserInvite> appUserInvites = appUserInviteBuilder.orderBy(AppUserInviteDao.Properties.CreateTime).limit(1).list();
        if (appUserInvites == null || appUserInvites.size() == 0) {
            LogUtil.debug("checkHasInvite userInvites is empty");
            return false;
        }
        AppUserInvite appUserInvite = appUserInvites.get(0);
        if (appUserInvite == null) {
            LogUtil.debug("checkHasInvite appUserInvite is null");
            return false;
        }
        if (appUserInvite.getOperatorType() == PlayerConfig.OPERATOR_GOTO_MARKET) {
            LogUtil.debug("checkHasInvite current version has goto market");
            return true;
        }
        long updateTime = appUserInvite.getUpdateTime();
        long curTimeMs = System.currentTimeMillis();
        LogUtil.debug("checkHasInvite curTimeMs=%d,updateTime=%d,curTimeMs - updateTime=%d, Constant.M_CLICK_CANCEL_NEXT_MS=%d", curTimeMs, updateTime, (curTimeMs - updateTime), PlayerConfig.M_CLICK_CANCEL_NEXT_MS);
        // The bound is inclusive: if the constant were 1000, an update 1000 ms ago would still
        // block and one 1001 ms ago would not.
        return curTimeMs - updateTime <= PlayerConfig.M_CLICK_CANCEL_NEXT_MS;
    }


    // 获取登录记录
    private AppLogin getAppLogin(DaoSession daoSession, long versionCode, long userId) {
        // Returns the 20th login, in createTime order, for this version created after now minus
        // FILTER_WINDOW_MS, or null when there are fewer than 20. The query filters by version
        // only; userId appears only in the log.
        LogUtil.debug("getAppLogin param appVersion=%d,userId=%d", versionCode, userId);
        if (daoSession == null) {
            LogUtil.debug("getUserPlayTime daoSession == null");
            return null;
        }
        EntityDao<AppLogin, Long> appLoginDao = daoSession.getAppLoginDao();
        if (appLoginDao == null) {
            LogUtil.debug("getAppLogin appLoginDao == null");
            return null;
        }
        long curTime = System.currentTimeMillis();
        long filterTimeMs = curTime - PlayerConfig.FILTER_WINDOW_MS;
        EntityQuery<AppLogin> builder = appLoginDao.queryBuilder();
        builder.where(AppLoginDao.Properties.VersionCode.eq(versionCode), AppLoginDao.Properties.CreateTime.gt(filterTimeMs));
        List<AppLogin> appLogins = builder.orderBy(AppLoginDao.Properties.CreateTime).list();
        int count = 0;
        if (appLogins == null || appLogins.size() == 0) {
            LogUtil.debug("getAppLogin appLogins is empty");
            return null;
        }
        // The count reaches 20 only at the 20th element: 25 rows return the one at index 19, while
        // 19 rows fall through to null.
        for (AppLogin appLogin : appLogins) {
            count++;
            if (count == 20) {
                LogUtil.debug("getAppLogin appLogins count=%d", count);
                return appLogin;
            }
        }
        LogUtil.debug("getAppLogin result is null");
        return null;
    }

    // 获取用户单局记录
    private UserPlayTime getUserPlayTime(DaoSession daoSession, long versionCode, long userId) {
        // Same scheme as getAppLogin, but the query also filters by userId, so the user needs 20
        // play records for this version inside the window.
        LogUtil.debug("getUserPlayTime param appVersion=%d,userId=%d", versionCode, userId);
        if (daoSession == null) {
            LogUtil.debug("getUserPlayTime daoSession == null");
            return null;
        }
        EntityDao<UserPlayTime, Long> userPlayTimeDao = daoSession.getUserPlayTimeDao();
        if (userPlayTimeDao == null) {
            LogUtil.debug("getUserPlayTime userPlayTimeDao == null");
            return null;
        }
        long curTime = System.currentTimeMillis();
        long filterTimeMs = curTime - PlayerConfig.FILTER_WINDOW_MS;
        EntityQuery<UserPlayTime> builder = userPlayTimeDao.queryBuilder();
        builder.where(UserPlayTimeDao.Properties.VersionCode.eq(versionCode), UserPlayTimeDao.Properties.CreateTime.gt(filterTimeMs),
                UserPlayTimeDao.Properties.UserId.eq(userId));
        List<UserPlayTime> userPlayTimes = builder.orderBy(UserPlayTimeDao.Properties.CreateTime).list();
        int count = 0;
        if (userPlayTimes == null || userPlayTimes.size() == 0) {
            LogUtil.debug("getUserPlayTime userPlayTimes is empty");
            return null;
        }
        for (UserPlayTime userPlayTime : userPlayTimes) {
            count++;
            if (count == 20) {
                return userPlayTime;
            }
        }
        LogUtil.debug("getUserPlayTime  count=%d", count);
        return null;
    }

    // 获取延迟的单局数量
    private long getUserPlayDelayCount(DaoSession daoSession, long versionCode, long userId, long beginTime) {
        LogUtil.debug("getUserPlayDelayCount param appVersion=%d,userId=%d,time=%d", versionCode, userId, beginTime);
        if (daoSession == null) {
            LogUtil.debug("getUserPlayDelayCount daoSession == null");
            // Integer.MAX_VALUE is above canInvite's limit of 1, so a missing session or DAO makes
            // canInvite refuse.
            return Integer.MAX_VALUE;
        }
        EntityDao<?, ?> userPlayDelayDao = daoSession.getUserPlayDelayDao();
        if (userPlayDelayDao == null) {
            LogUtil.debug("getUserPlayDelayCount userPlayDelayDao == null");
            return Integer.MAX_VALUE;
        }
        EntityQuery<?> builder = userPlayDelayDao.queryBuilder();
        // Counts only rows created strictly after beginTime, so a row stamped exactly at beginTime
        // is not counted; the ordering has no effect on the count.
        builder.where(UserPlayDelayDao.Properties.VersionCode.eq(versionCode), UserPlayDelayDao.Properties.CreateTime.gt(beginTime),
                UserPlayDelayDao.Properties.UserId.eq(userId));
        long userPlayDelays = builder.orderBy(UserPlayDelayDao.Properties.CreateTime).count();

        LogUtil.debug("getUserPlayDelayCount userPlayDelays.size()=%d", userPlayDelays);
        return userPlayDelays;
    }

    // 获取没有图片的单局数量
    private long getUserPlayNoImageCount(DaoSession daoSession, long versionCode, long userId, long beginTime) {
        LogUtil.debug("getUserPlayNoImageCount param appVersion=%d,userId=%d,time=%d", versionCode, userId, beginTime);
        if (daoSession == null) {
            LogUtil.debug("getUserPlayNoImageCount daoSession == null");
            // Same sentinel as the delay count, which also makes canInvite refuse.
            return Integer.MAX_VALUE;
        }
        EntityDao<?, ?> userPlayNoImageDao = daoSession.getUserPlayNoImageDao();
        if (userPlayNoImageDao == null) {
            LogUtil.debug("getUserPlayNoImageCount userPlayNoImageDao == null");
            return Integer.MAX_VALUE;
        }
        EntityQuery<?> builder = userPlayNoImageDao.queryBuilder();
        // Counts image-less play rows for this user and version created strictly after beginTime.
        builder.where(UserPlayNoImageDao.Properties.VersionCode.eq(versionCode), UserPlayNoImageDao.Properties.CreateTime.gt(beginTime),
                UserPlayNoImageDao.Properties.UserId.eq(userId));
        long userPlayNoImages = builder.orderBy(UserPlayNoImageDao.Properties.CreateTime).count();

        LogUtil.debug("getUserPlayNoImageCount userPlayNoImages.size()=%d", userPlayNoImages);
        return userPlayNoImages;
    }

    // 获取崩溃次数
    private int getCrashCount(DaoSession daoSession, long versionCode, long userId, long beginTime) {
        LogUtil.debug("getCrashCount param appVersion=%d,userId=%d,time=%d", versionCode, userId, beginTime);
        if (daoSession == null) {
            LogUtil.debug("getCrashCount daoSession == null");
            // canInvite refuses any crash count above 0, so this sentinel refuses as well.
            return Integer.MAX_VALUE;
        }
        EntityDao<AppCrash, Long> appCrashDao = daoSession.getAppCrashDao();
        if (appCrashDao == null) {
            LogUtil.debug("getCrashCount appCrashDao == null");
            return Integer.MAX_VALUE;
        }
        EntityQuery<AppCrash> builder = appCrashDao.queryBuilder();
        // Crashes are filtered by version and time only, not by user, and are loaded as a list
        // whose size is the count.
        builder.where(AppCrashDao.Properties.VersionCode.eq(versionCode), AppCrashDao.Properties.CreateTime.gt(beginTime));
        List<AppCrash> appCrashes = builder.orderBy(AppCrashDao.Properties.CreateTime).list();
        if (appCrashes == null || appCrashes.size() == 0) {
            LogUtil.debug("getCrashCount appCrashes is empty");
            return 0;
        }
        LogUtil.debug("getCrashCount appCrashes.size()=%d", appCrashes.size());
        return appCrashes.size();
    }

    // 查询是否可以弹出邀评框
    @Override
    public boolean canInvite(DaoSession daoSession, long versionCode, long userId) {
        // A blocking invite record ends the check before any other query runs.
        boolean hasInvite = hasInvite(daoSession, versionCode, userId);
        LogUtil.debug("checkHasInvite result=%b", hasInvite);
        if (hasInvite) {
            return false;
        }
        // 取第20条登录记录
        AppLogin appLogin = getAppLogin(daoSession, versionCode, userId);
        LogUtil.debug("getAppLogin appLogin=" + appLogin);
        // Fewer than 20 logins for this version in the window means too little usage so far.
        if (appLogin == null) {
            return false;
        }
        // 取第20条单局记录
        UserPlayTime getUserPlayTime = getUserPlayTime(daoSession, versionCode, userId);
        LogUtil.debug("getUserPlayTime getUserPlayTime=" + getUserPlayTime);
        // Fewer than 20 play records for this user in the window also refuses.
        if (getUserPlayTime == null) {
            return false;
        }
        long curPlayTime = getUserPlayTime.getCreateTime(); // 单局记录的创建时间
        long lastAppLoginTime = appLogin.getCreateTime(); // 登录记录的创建时间
        // 获取该单局记录之后的延迟单局数量
        long delayTimeout = getUserPlayDelayCount(daoSession, versionCode, userId, curPlayTime);
        // 获取该单局记录之后没有图片的单局数量
        long noImageCount = getUserPlayNoImageCount(daoSession, versionCode, userId, curPlayTime);
        // 获取该登录记录之后的崩溃次数
        int crashCount = getCrashCount(daoSession, versionCode, userId, lastAppLoginTime);
        LogUtil.debug("getUserPlayDelayCount ==%d,getUserPlayNoImageCount=%d,getCrashCount=%d", delayTimeout, noImageCount, crashCount);
        // Up to one delayed play and one image-less play are tolerated, but no crash: counts 1, 1,
        // 0 return true, while 2, 0, 0 or 0, 0, 1 return false.
        if (delayTimeout > 1 || noImageCount > 1 || crashCount > 0) {
            return false;
        }
        return true;
    }
}
