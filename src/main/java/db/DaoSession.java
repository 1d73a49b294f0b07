/*
 * Builds one DAO per table from the configs DaoMaster registered and exposes them through getters.
 * For each table the constructor clones the shared config, gives the clone the requested identity
 * scope, creates the DAO on it and registers the DAO under its entity class, so the generic
 * session methods can find it. The eight blocks follow one pattern and must stay in step with
 * DaoMaster's register list.
 */
package db;

import com.pw.sqlite.dao.AppCrashDao;
import com.pw.sqlite.dao.AppInviteCommentDao;
import com.pw.sqlite.dao.AppLoginDao;
import com.pw.sqlite.dao.AppUserInviteDao;
import com.pw.sqlite.dao.UserDeviceAlarmDao;
import com.pw.sqlite.dao.UserPlayDelayDao;
import com.pw.sqlite.dao.UserPlayNoImageDao;
import com.pw.sqlite.dao.UserPlayTimeDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

import entity.AppCrash;
import entity.AppInviteComment;
import entity.AppLogin;
import entity.AppUserInvite;
import entity.UserDeviceAlarm;
import entity.UserPlayDelay;
import entity.UserPlayNoImage;
import entity.UserPlayTime;

/**
 * The app's tables (com.pw.sqlite.dao) on one database; open it with DaoMaster.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the registered configs; each holds this session's own identity scope.
     */
    private final DaoConfig appCrashDaoConfig;
    private final DaoConfig appInviteCommentDaoConfig;
    private final DaoConfig appLoginDaoConfig;
    private final DaoConfig appUserInviteDaoConfig;
    private final DaoConfig userDeviceAlarmDaoConfig;
    private final DaoConfig userPlayDelayDaoConfig;
    private final DaoConfig userPlayNoImageDaoConfig;
    private final DaoConfig userPlayTimeDaoConfig;

    /**
     * Created once in the constructor and handed out by the getters; the fields are final, so the
     * same DAO serves the session's whole life.
     */
    private final AppCrashDao appCrashDao;
    private final AppInviteCommentDao appInviteCommentDao;
    private final AppLoginDao appLoginDao;
    private final AppUserInviteDao appUserInviteDao;
    private final UserDeviceAlarmDao userDeviceAlarmDao;
    private final UserPlayDelayDao userPlayDelayDao;
    private final UserPlayNoImageDao userPlayNoImageDao;
    private final UserPlayTimeDao userPlayTimeDao;

    /**
     * daoConfigMap must hold an entry for every DAO below; DaoMaster.newSession passes the map it
     * filled through its register calls.
     */
    public DaoSession(Database db, IdentityScopeType type,
            Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope off the shared config in daoConfigMap, so
        // sessions do not share cached entities. If AppCrashDao was never registered, get returns
        // null and clone throws a NullPointerException.
        appCrashDaoConfig = daoConfigMap.get(AppCrashDao.class).clone();
        // Must run before the DAO is built, as the DAO takes its identity scope from the config
        // when constructed.
        appCrashDaoConfig.initIdentityScope(type);
        appCrashDao = new AppCrashDao(appCrashDaoConfig, this);
        // Maps the entity class to its DAO, so calls such as insert or load given an AppCrash
        // reach this DAO.
        registerDao(AppCrash.class, appCrashDao);

        // The same clone, scope, create and register steps repeat for each table below.
        appInviteCommentDaoConfig = daoConfigMap.get(AppInviteCommentDao.class).clone();
        appInviteCommentDaoConfig.initIdentityScope(type);
        appInviteCommentDao = new AppInviteCommentDao(appInviteCommentDaoConfig, this);
        registerDao(AppInviteComment.class, appInviteCommentDao);

        appLoginDaoConfig = daoConfigMap.get(AppLoginDao.class).clone();
        appLoginDaoConfig.initIdentityScope(type);
        appLoginDao = new AppLoginDao(appLoginDaoConfig, this);
        registerDao(AppLogin.class, appLoginDao);

        appUserInviteDaoConfig = daoConfigMap.get(AppUserInviteDao.class).clone();
        appUserInviteDaoConfig.initIdentityScope(type);
        appUserInviteDao = new AppUserInviteDao(appUserInviteDaoConfig, this);
        registerDao(AppUserInvite.class, appUserInviteDao);

        userDeviceAlarmDaoConfig = daoConfigMap.get(UserDeviceAlarmDao.class).clone();
        userDeviceAlarmDaoConfig.initIdentityScope(type);
        userDeviceAlarmDao = new UserDeviceAlarmDao(userDeviceAlarmDaoConfig, this);
        registerDao(UserDeviceAlarm.class, userDeviceAlarmDao);

        userPlayDelayDaoConfig = daoConfigMap.get(UserPlayDelayDao.class).clone();
        userPlayDelayDaoConfig.initIdentityScope(type);
        userPlayDelayDao = new UserPlayDelayDao(userPlayDelayDaoConfig, this);
        registerDao(UserPlayDelay.class, userPlayDelayDao);

        userPlayNoImageDaoConfig = daoConfigMap.get(UserPlayNoImageDao.class).clone();
        userPlayNoImageDaoConfig.initIdentityScope(type);
        userPlayNoImageDao = new UserPlayNoImageDao(userPlayNoImageDaoConfig, this);
        registerDao(UserPlayNoImage.class, userPlayNoImageDao);

        userPlayTimeDaoConfig = daoConfigMap.get(UserPlayTimeDao.class).clone();
        userPlayTimeDaoConfig.initIdentityScope(type);
        userPlayTimeDao = new UserPlayTimeDao(userPlayTimeDaoConfig, this);
        registerDao(UserPlayTime.class, userPlayTimeDao);
    }

    /**
     * Getters return the DAOs built in the constructor, never new ones.
     */
    public AppCrashDao getAppCrashDao() {
        return appCrashDao;
    }

    public AppInviteCommentDao getAppInviteCommentDao() {
        return appInviteCommentDao;
    }

    public AppLoginDao getAppLoginDao() {
        return appLoginDao;
    }

    public AppUserInviteDao getAppUserInviteDao() {
        return appUserInviteDao;
    }

    public UserDeviceAlarmDao getUserDeviceAlarmDao() {
        return userDeviceAlarmDao;
    }

    public UserPlayDelayDao getUserPlayDelayDao() {
        return userPlayDelayDao;
    }

    public UserPlayNoImageDao getUserPlayNoImageDao() {
        return userPlayNoImageDao;
    }

    public UserPlayTimeDao getUserPlayTimeDao() {
        return userPlayTimeDao;
    }
}
