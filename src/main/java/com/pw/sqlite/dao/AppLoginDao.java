/*
 * Stores AppLogin entities in the APP_LOGIN table, whose columns are id, version code, creation
 * time and user id, by implementing the EntityDao hooks for schema creation, statement binding and
 * cursor reading. Every method addresses columns by position: ordinal n is bind index n+1 and
 * cursor column offset+n, so createTable, the bind methods, both readEntity forms and Properties
 * share one order. Only id is nullable; it stays null until an insert hands its row id to
 * updateKeyAfterInsert.
 */
package com.pw.sqlite.dao;

import orm.EntityDao;
import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import org.greenrobot.greendao.internal.DaoConfig;

import db.DaoSession;

import entity.AppLogin;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

/**
 * DAO for table "APP_LOGIN".
 */
public class AppLoginDao extends EntityDao {

    public static final String TABLENAME = "APP_LOGIN";

    public AppLoginDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The three data columns are NOT NULL, matching the primitive long fields, which cannot
        // hold null; _id is an AUTOINCREMENT key.
        db.execSQL("CREATE TABLE " + constraint + "\"APP_LOGIN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"VERSION_CODE\" INTEGER NOT NULL ," + // 1: versionCode
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 2: createTime
                "\"USER_ID\" INTEGER NOT NULL );"); // 3: userId
    }

    @Override
    protected Object updateKeyAfterInsert(Object entity, long rowId) {
        return assignKey((AppLogin) entity, rowId);
    }

    protected final void writeEntity(DatabaseStatement stmt, AppLogin entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves index 1 unbound after clearBindings, so it is written as NULL and
        // SQLite picks the key; a set id is written as given.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getVersionCode());
        stmt.bindLong(3, entity.getCreateTime());
        stmt.bindLong(4, entity.getUserId());
    }

    /**
     * Does the same work as writeEntity for the SQLiteStatement overload of bindValues.
     */
    protected final void bindEntityToStatement(SQLiteStatement statement, AppLogin entity) {
        statement.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            statement.bindLong(1, id);
        }
        statement.bindLong(2, entity.getVersionCode());
        statement.bindLong(3, entity.getCreateTime());
        statement.bindLong(4, entity.getUserId());
    }

    public Long getEntityKey(AppLogin entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public AppLogin readEntity(Cursor cursor, int offset) {
        // For offset 0 the row is read from columns 0 to 3; a NULL id becomes null.
        AppLogin entity = new AppLogin(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getLong(offset + 1), // versionCode
                cursor.getLong(offset + 2), // createTime
                cursor.getLong(offset + 3) // userId
        );
        return entity;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads just the key column, without constructing an AppLogin.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    protected final Long assignKey(AppLogin entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, Object entity) {
        writeEntity(stmt, (AppLogin) entity);
    }

    @Override
    protected void bindValues(SQLiteStatement statement, Object entity) {
        bindEntityToStatement(statement, (AppLogin) entity);
    }

    @Override
    public Object getKey(Object entity) {
        return getEntityKey((AppLogin) entity);
    }

    @Override
    public void readEntity(Cursor cursor, Object entity, int offset) {
        // Overwrites every field of an existing AppLogin from the row, using the same offsets as
        // the constructing readEntity.
        AppLogin appLogin = (AppLogin) entity;
        appLogin.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        appLogin.setVersionCode(cursor.getLong(offset + 1));
        appLogin.setCreateTime(cursor.getLong(offset + 2));
        appLogin.setUserId(cursor.getLong(offset + 3));
    }

    @Override
    protected boolean hasKey(Object entity) {
        return ((AppLogin) entity).getId() != null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Properties of entity AppLogin.
     */
    public static class Properties {
        /**
         * Ordinal 0 with primaryKey true marks _id as the key; the remaining ordinals follow the
         * createTable column order.
         */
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
