/*
 * Registers every DAO class in one config map, then makes DaoSessions that each clone that map.
 * OpenHelper creates the tables in a new database file, and the Database it opens is what the
 * constructor expects. Adding a table means adding it to createAllTables, to the constructor's
 * register calls and to DaoSession, or a session cannot build it.
 */
package db;

import android.content.Context;

import com.pw.sqlite.dao.AppCrashDao;
import com.pw.sqlite.dao.AppInviteCommentDao;
import com.pw.sqlite.dao.AppLoginDao;
import com.pw.sqlite.dao.AppUserInviteDao;
import com.pw.sqlite.dao.UserDeviceAlarmDao;
import com.pw.sqlite.dao.UserPlayDelayDao;
import com.pw.sqlite.dao.UserPlayNoImageDao;
import com.pw.sqlite.dao.UserPlayTimeDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Opens the app's SQLite database and hands out DaoSessions over it, e.g.
 * {@code new DaoMaster(new DaoMaster.OpenHelper(context, name).getWritableDb()).newSession()}.
 */
public class DaoMaster extends AbstractDaoMaster {

    /**
     * Passed to both the master and the open helper, so they agree on the database version.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates every table; with ifNotExists true, tables already there are left alone. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        AppCrashDao.createTable(db, ifNotExists);
        AppInviteCommentDao.createTable(db, ifNotExists);
        AppLoginDao.createTable(db, ifNotExists);
        AppUserInviteDao.createTable(db, ifNotExists);
        UserDeviceAlarmDao.createTable(db, ifNotExists);
        UserPlayDelayDao.createTable(db, ifNotExists);
        UserPlayNoImageDao.createTable(db, ifNotExists);
        UserPlayTimeDao.createTable(db, ifNotExists);
    }

    /**
     * Each register call adds the DAO's config to daoConfigMap, which every session reads from; a
     * DAO left out here leaves its entry null.
     */
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        register(AppCrashDao.class);
        register(AppInviteCommentDao.class);
        register(AppLoginDao.class);
        register(AppUserInviteDao.class);
        register(UserDeviceAlarmDao.class);
        register(UserPlayDelayDao.class);
        register(UserPlayNoImageDao.class);
        register(UserPlayTimeDao.class);
    }

    /** The DAOs extend EntityDao as a raw type, so their classes need this cast. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void register(Class daoClass) {
        registerDaoClass(daoClass);
    }

    @Override
    public DaoSession newSession() {
        // Session scope makes the new session cache loaded entities by key, so loading one row
        // twice returns the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /** Creates the tables when the database file is first made. */
    public static class OpenHelper extends DatabaseOpenHelper {

        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // false, because the file was just created and none of the tables can exist yet.
            createAllTables(db, false);
        }
    }
}
