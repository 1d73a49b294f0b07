/*
 * Maps AppCrash entities to the APP_CRASH SQLite table through the EntityDao hooks: createTable
 * defines four columns, the bind methods write an entity's fields into a prepared statement, and
 * the two readEntity methods rebuild or refill an entity from a cursor row. Column position is
 * shared by every method and by Properties: the nth column is bound at index n+1 and read at
 * cursor offset+n. updateKeyAfterInsert receives the new row id after an insert, and assignKey
 * stores it on the entity.
 */
package com.pw.sqlite.dao;

import orm.EntityDao;
import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import org.greenrobot.greendao.internal.DaoConfig;

import db.DaoSession;

import entity.AppCrash;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

/**
 * DAO for table "APP_CRASH".
 */
public class AppCrashDao extends EntityDao {

    public static final String TABLENAME = "APP_CRASH";

    public AppCrashDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS and does nothing
        // on an existing table; with false it fails if APP_CRASH already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"APP_CRASH\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"VERSION_CODE\" INTEGER NOT NULL ," + // 1: versionCode
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 2: createTime
                "\"USER_ID\" INTEGER NOT NULL );"); // 3: userId
    }

    @Override
    protected Object updateKeyAfterInsert(Object entity, long rowId) {
        return assignKey((AppCrash) entity, rowId);
    }

    protected final void writeEntity(DatabaseStatement stmt, AppCrash entity) {
        // Clearing first ensures nothing bound for an earlier entity survives; for a null id,
        // index 1 then stays NULL and SQLite assigns the next AUTOINCREMENT key.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getVersionCode());
        stmt.bindLong(3, entity.getCreateTime());
        stmt.bindLong(4, entity.getUserId());
    }

    /**
     * Same bindings as writeEntity, but for the platform SQLiteStatement type instead of
     * greenDAO's DatabaseStatement; any column change must be made in both.
     */
    protected final void bindEntityToStatement(SQLiteStatement statement, AppCrash entity) {
        statement.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            statement.bindLong(1, id);
        }
        statement.bindLong(2, entity.getVersionCode());
        statement.bindLong(3, entity.getCreateTime());
        statement.bindLong(4, entity.getUserId());
    }

    public Long getEntityKey(AppCrash entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public AppCrash readEntity(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns begin; with offset 0, id is
        // column 0 and userId column 3. Only id is checked for NULL, since the other columns are
        // NOT NULL.
        AppCrash entity = new AppCrash(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getLong(offset + 1), // versionCode
                cursor.getLong(offset + 2), // createTime
                cursor.getLong(offset + 3) // userId
        );
        return entity;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Sets the id in place and returns the same value, so the entity gains its key right after
     * insert.
     */
    protected final Long assignKey(AppCrash entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, Object entity) {
        writeEntity(stmt, (AppCrash) entity);
    }

    @Override
    protected void bindValues(SQLiteStatement statement, Object entity) {
        bindEntityToStatement(statement, (AppCrash) entity);
    }

    @Override
    public Object getKey(Object entity) {
        return getEntityKey((AppCrash) entity);
    }

    @Override
    public void readEntity(Cursor cursor, Object entity, int offset) {
        AppCrash appCrash = (AppCrash) entity;
        appCrash.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        appCrash.setVersionCode(cursor.getLong(offset + 1));
        appCrash.setCreateTime(cursor.getLong(offset + 2));
        appCrash.setUserId(cursor.getLong(offset + 3));
    }

    @Override
    protected boolean hasKey(Object entity) {
        return ((AppCrash) entity).getId() != null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Properties of entity AppCrash.
     */
    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true,
                "_id");
        public static final Property VersionCode = new Property(1, Long.TYPE,
                "versionCode", false, "VERSION_CODE");
        public static final Property CreateTime = new Property(2, Long.TYPE,
                "createTime", false, "CREATE_TIME");
        public static final Property UserId = new Property(3, Long.TYPE,
                "userId", false, "USER_ID");
    }

}
