/*
 * Persists AppUserInvite entities in the six-column APP_USER_INVITE table through the EntityDao
 * hooks: createTable builds the schema, writeEntity and bindEntityToStatement fill a statement
 * from an entity, and readEntity builds or refills an entity from a cursor row. Positions tie
 * everything together: column n is bound at index n+1 and read at cursor offset+n, in the order
 * id, versionCode, userId, operatorType, createTime, updateTime. The id is the only nullable
 * value, and it is set from the row id after insert.
 */
package com.pw.sqlite.dao;

import orm.EntityDao;
import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import org.greenrobot.greendao.internal.DaoConfig;

import db.DaoSession;

import entity.AppUserInvite;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

/**
 * DAO for table "APP_USER_INVITE".
 */
public class AppUserInviteDao extends EntityDao {

    public static final String TABLENAME = "APP_USER_INVITE";

    public AppUserInviteDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Here userId comes before the time columns and updateTime is last, so index 3 is userId
        // and index 6 is updateTime; the binders and readers rely on this order.
        db.execSQL("CREATE TABLE " + constraint + "\"APP_USER_INVITE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"VERSION_CODE\" INTEGER NOT NULL ," + // 1: versionCode
                "\"USER_ID\" INTEGER NOT NULL ," + // 2: userId
                "\"OPERATOR_TYPE\" INTEGER NOT NULL ," + // 3: operatorType
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 4: createTime
                "\"UPDATE_TIME\" INTEGER NOT NULL );"); // 5: updateTime
    }

    @Override
    protected Object updateKeyAfterInsert(Object entity, long rowId) {
        return assignKey((AppUserInvite) entity, rowId);
    }

    protected final void writeEntity(DatabaseStatement stmt, AppUserInvite entity) {
        // Clearing first keeps a null id unbound, so index 1 goes in as NULL and SQLite assigns
        // the AUTOINCREMENT key.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getVersionCode());
        stmt.bindLong(3, entity.getUserId());
        // operatorType is an int widened to long for binding; it is read back with getInt.
        stmt.bindLong(4, entity.getOperatorType());
        stmt.bindLong(5, entity.getCreateTime());
        stmt.bindLong(6, entity.getUpdateTime());
    }

    /**
     * Duplicates writeEntity for android's SQLiteStatement; any column change must be made in
     * both.
     */
    protected final void bindEntityToStatement(SQLiteStatement statement, AppUserInvite entity) {
        statement.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            statement.bindLong(1, id);
        }
        statement.bindLong(2, entity.getVersionCode());
        statement.bindLong(3, entity.getUserId());
        statement.bindLong(4, entity.getOperatorType());
        statement.bindLong(5, entity.getCreateTime());
        statement.bindLong(6, entity.getUpdateTime());
    }

    public Long getEntityKey(AppUserInvite entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public AppUserInvite readEntity(Cursor cursor, int offset) {
        // With offset 0, operatorType is column 3 and updateTime column 5; only id is tested with
        // isNull.
        AppUserInvite entity = new AppUserInvite(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getLong(offset + 1), // versionCode
                cursor.getLong(offset + 2), // userId
                cursor.getInt(offset + 3), // operatorType
                cursor.getLong(offset + 4), // createTime
                cursor.getLong(offset + 5) // updateTime
        );
        return entity;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Writes the inserted row id into the entity and returns it as the key.
     */
    protected final Long assignKey(AppUserInvite entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, Object entity) {
        writeEntity(stmt, (AppUserInvite) entity);
    }

    @Override
    protected void bindValues(SQLiteStatement statement, Object entity) {
        bindEntityToStatement(statement, (AppUserInvite) entity);
    }

    @Override
    public Object getKey(Object entity) {
        return getEntityKey((AppUserInvite) entity);
    }

    @Override
    public void readEntity(Cursor cursor, Object entity, int offset) {
        // Refreshes an existing entity field by field from the row, reading the same positions as
        // the constructing readEntity.
        AppUserInvite appUserInvite = (AppUserInvite) entity;
        appUserInvite.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        appUserInvite.setVersionCode(cursor.getLong(offset + 1));
        appUserInvite.setUserId(cursor.getLong(offset + 2));
        appUserInvite.setOperatorType(cursor.getInt(offset + 3));
        appUserInvite.setCreateTime(cursor.getLong(offset + 4));
        appUserInvite.setUpdateTime(cursor.getLong(offset + 5));
    }

    @Override
    protected boolean hasKey(Object entity) {
        // True only when an id is set; such an entity's row is identified by _id.
        return ((AppUserInvite) entity).getId() != null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Properties of entity AppUserInvite.
     */
    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true,
                "_id");
        public static final Property VersionCode = new Property(1, Long.TYPE,
                "versionCode", false, "VERSION_CODE");
        public static final Property UserId = new Property(2, Long.TYPE,
                "userId", false, "USER_ID");
        /**
         * OperatorType uses Integer.TYPE to match the primitive int field, while the other data
         * properties use Long.TYPE.
         */
        public static final Property OperatorType = new Property(3, Integer.TYPE,
                "operatorType", false, "OPERATOR_TYPE");
        public static final Property CreateTime = new Property(4, Long.TYPE,
                "createTime", false, "CREATE_TIME");
        public static final Property UpdateTime = new Property(5, Long.TYPE,
                "updateTime", false, "UPDATE_TIME");
    }

}
