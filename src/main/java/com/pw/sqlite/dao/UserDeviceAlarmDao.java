/*
 * Maps UserDeviceAlarm entities, each row pairing a user id and a device id with the latest alarm
 * time and type, onto the USER_DEVICE_ALARM table through the EntityDao hooks. createTable defines
 * the five columns, the bind methods copy an entity into a statement, and both readEntity forms
 * read a cursor row back, all by position: column n is bind index n+1 and cursor column offset+n.
 * Nothing in the schema makes the user and device pair unique, so several rows may share it.
 */
package com.pw.sqlite.dao;

import orm.EntityDao;
import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import org.greenrobot.greendao.internal.DaoConfig;

import db.DaoSession;

import entity.UserDeviceAlarm;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

/**
 * DAO for table "USER_DEVICE_ALARM".
 */
public class UserDeviceAlarmDao extends EntityDao {

    public static final String TABLENAME = "USER_DEVICE_ALARM";

    public UserDeviceAlarmDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Every column except _id is NOT NULL, matching the primitive fields; latestAlarmType is
        // declared INTEGER like the long columns even though the entity holds it as an int.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_DEVICE_ALARM\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" INTEGER NOT NULL ," + // 1: userId
                "\"DEVICE_ID\" INTEGER NOT NULL ," + // 2: deviceId
                "\"LATEST_ALARM_TIME\" INTEGER NOT NULL ," + // 3: latestAlarmTime
                "\"LATEST_ALARM_TYPE\" INTEGER NOT NULL );"); // 4: latestAlarmType
    }

    @Override
    protected Object updateKeyAfterInsert(Object entity, long rowId) {
        return assignKey((UserDeviceAlarm) entity, rowId);
    }

    protected final void writeEntity(DatabaseStatement stmt, UserDeviceAlarm entity) {
        // After clearBindings a null id stays unbound and goes in as NULL, letting SQLite assign
        // the key.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUserId());
        stmt.bindLong(3, entity.getDeviceId());
        stmt.bindLong(4, entity.getLatestAlarmTime());
        // The int alarm type is widened to long for binding and read back with getInt.
        stmt.bindLong(5, entity.getLatestAlarmType());
    }

    /**
     * Same bindings as writeEntity, for the SQLiteStatement overload of bindValues.
     */
    protected final void bindEntityToStatement(SQLiteStatement statement, UserDeviceAlarm entity) {
        statement.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            statement.bindLong(1, id);
        }
        statement.bindLong(2, entity.getUserId());
        statement.bindLong(3, entity.getDeviceId());
        statement.bindLong(4, entity.getLatestAlarmTime());
        statement.bindLong(5, entity.getLatestAlarmType());
    }

    public Long getEntityKey(UserDeviceAlarm entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public UserDeviceAlarm readEntity(Cursor cursor, int offset) {
        // Example with offset 3: id is cursor column 3, deviceId is column 5 and latestAlarmType
        // is column 7.
        UserDeviceAlarm entity = new UserDeviceAlarm(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getLong(offset + 1), // userId
                cursor.getLong(offset + 2), // deviceId
                cursor.getLong(offset + 3), // latestAlarmTime
                cursor.getInt(offset + 4) // latestAlarmType
        );
        return entity;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null rather than 0 when the id column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Stores the row id from an insert on the entity and returns it as the key.
     */
    protected final Long assignKey(UserDeviceAlarm entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, Object entity) {
        writeEntity(stmt, (UserDeviceAlarm) entity);
    }

    @Override
    protected void bindValues(SQLiteStatement statement, Object entity) {
        bindEntityToStatement(statement, (UserDeviceAlarm) entity);
    }

    @Override
    public Object getKey(Object entity) {
        return getEntityKey((UserDeviceAlarm) entity);
    }

    @Override
    public void readEntity(Cursor cursor, Object entity, int offset) {
        // Updates an existing entity in place from the same column positions the constructing
        // readEntity uses.
        UserDeviceAlarm userDeviceAlarm = (UserDeviceAlarm) entity;
        userDeviceAlarm.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        userDeviceAlarm.setUserId(cursor.getLong(offset + 1));
        userDeviceAlarm.setDeviceId(cursor.getLong(offset + 2));
        userDeviceAlarm.setLatestAlarmTime(cursor.getLong(offset + 3));
        userDeviceAlarm.setLatestAlarmType(cursor.getInt(offset + 4));
    }

    @Override
    protected boolean hasKey(Object entity) {
        // A null id means the entity has no key yet.
        return ((UserDeviceAlarm) entity).getId() != null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Properties of entity UserDeviceAlarm.
     */
    public static class Properties {
        /**
         * Ordinals follow the createTable column order; Id alone is the primary key and uses
         * Long.class so that it may be null.
         */
        public static final Property Id = new Property(0, Long.class, "id", true,
                "_id");
        public static final Property UserId = new Property(1, Long.TYPE,
                "userId", false, "USER_ID");
        public static final Property DeviceId = new Property(2, Long.TYPE,
                "deviceId", false, "DEVICE_ID");
        public static final Property LatestAlarmTime = new Property(3,
                Long.TYPE, "latestAlarmTime", false, "LATEST_ALARM_TIME");
        public static final Property LatestAlarmType = new Property(4,
                Integer.TYPE, "latestAlarmType", false, "LATEST_ALARM_TYPE");
    }

}
