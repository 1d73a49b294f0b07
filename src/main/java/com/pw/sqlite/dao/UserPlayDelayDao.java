/*
 * Maps UserPlayDelay objects to rows of a seven-column SQLite table and back. createTable fixes
 * the column order. The bindValues overloads write an entity into statement parameters 1 to 7 in
 * that order. readKey and both readEntity methods read the same columns from a cursor, starting at
 * an offset the caller passes in. The Object-typed overrides cast and delegate to the typed
 * methods, so every path depends on one shared layout.
 */
package com.pw.sqlite.dao;

import orm.EntityDao;
import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import db.DaoSession;

import entity.UserPlayDelay;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

/**
 * DAO for table "USER_PLAY_DELAY".
 */
public class UserPlayDelayDao extends EntityDao {

    /**
     * The same name is hardcoded in the SQL of createTable, so renaming the table means editing
     * both places.
     */
    public static final String TABLENAME = "USER_PLAY_DELAY";

    /**
     * Properties of entity UserPlayDelay.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal. It must match the column order in createTable
         * and the cursor offsets read in readEntity. The bind index is always the ordinal plus one, e.g.
         * DeviceMac 4 binds at 5.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property VersionCode = new Property(1, long.class, "versionCode", false, "VERSION_CODE");
        public final static Property UserId = new Property(2, long.class, "userId", false, "USER_ID");
        public final static Property DeviceId = new Property(3, long.class, "deviceId", false, "DEVICE_ID");
        /**
         * DeviceMac and DeviceType are the only String properties and map to nullable TEXT
         * columns. The primitive long properties map to INTEGER NOT NULL, and only Id is a boxed
         * Long so that it can be null before a row exists.
         */
        public final static Property DeviceMac = new Property(4, String.class, "deviceMac", false, "DEVICE_MAC");
        public final static Property CreateTime = new Property(5, long.class, "createTime", false, "CREATE_TIME");
        public final static Property DeviceType = new Property(6, String.class, "deviceType", false, "DEVICE_TYPE");
    }


    public UserPlayDelayDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing when the table already exists. With
        // false, SQLite raises an error in that case.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Because _id is INTEGER PRIMARY KEY AUTOINCREMENT, SQLite picks the id when NULL is bound
        // for it and does not reuse the ids of deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_PLAY_DELAY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"VERSION_CODE\" INTEGER NOT NULL ," + // 1: versionCode
                "\"USER_ID\" INTEGER NOT NULL ," + // 2: userId
                "\"DEVICE_ID\" INTEGER NOT NULL ," + // 3: deviceId
                "\"DEVICE_MAC\" TEXT," + // 4: deviceMac
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 5: createTime
                "\"DEVICE_TYPE\" TEXT);"); // 6: deviceType
    }

    protected final void bindValues(DatabaseStatement stmt, UserPlayDelay entity) {
        // Clearing first resets every parameter to NULL. A field skipped below because it is null
        // is then written as NULL instead of keeping a value from the statement's previous use.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getVersionCode());
        stmt.bindLong(3, entity.getUserId());
        stmt.bindLong(4, entity.getDeviceId());
 
        String deviceMac = entity.getDeviceMac();
        if (deviceMac != null) {
            stmt.bindString(5, deviceMac);
        }
        stmt.bindLong(6, entity.getCreateTime());
 
        String deviceType = entity.getDeviceType();
        if (deviceType != null) {
            stmt.bindString(7, deviceType);
        }
    }

    protected final void bindValues(SQLiteStatement stmt, UserPlayDelay entity) {
        // Same parameter order and null skipping as the DatabaseStatement overload. Both must change together
        // when a column is added.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getVersionCode());
        stmt.bindLong(3, entity.getUserId());
        stmt.bindLong(4, entity.getDeviceId());
 
        String deviceMac = entity.getDeviceMac();
        if (deviceMac != null) {
            stmt.bindString(5, deviceMac);
        }
        stmt.bindLong(6, entity.getCreateTime());
 
        String deviceType = entity.getDeviceType();
        if (deviceType != null) {
            stmt.bindString(7, deviceType);
        }
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, Object entity) {
        bindValues(stmt, (UserPlayDelay) entity);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Object entity) {
        bindValues(stmt, (UserPlayDelay) entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns begin, so with offset 3 the key
        // comes from column 3. A NULL _id gives null, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public UserPlayDelay readEntity(Cursor cursor, int offset) {
        // Reads columns offset through offset+6 in Properties order. For example, with offset 2,
        // versionCode comes from column 3 and deviceType from column 8. Only the nullable columns
        // are checked with isNull.
        UserPlayDelay entity = new UserPlayDelay(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // versionCode
            cursor.getLong(offset + 2), // userId
            cursor.getLong(offset + 3), // deviceId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // deviceMac
            cursor.getLong(offset + 5), // createTime
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // deviceType
        );
        return entity;
    }
    
    protected final Long updateKeyAfterInsert(UserPlayDelay entity, long rowId) {
        // Stores the row id in the passed entity and returns the same value boxed. For example,
        // rowId 17 sets id to 17 and returns 17L.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Object updateKeyAfterInsert(Object entity, long rowId) {
        return updateKeyAfterInsert((UserPlayDelay) entity, rowId);
    }
    
    public Long getKey(UserPlayDelay entity) {
        // A null entity gives null instead of throwing. An entity whose id was never set also
        // gives null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public Object getKey(Object entity) {
        return getKey((UserPlayDelay) entity);
    }
    

    @Override
    public void readEntity(Cursor cursor, Object entity, int offset) {
        // Fills an existing object instead of creating one. Every field is overwritten, so a NULL
        // column sets the matching field to null rather than leaving the old value.
        UserPlayDelay userPlayDelay = (UserPlayDelay) entity;
        userPlayDelay.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        userPlayDelay.setVersionCode(cursor.getLong(offset + 1));
        userPlayDelay.setUserId(cursor.getLong(offset + 2));
        userPlayDelay.setDeviceId(cursor.getLong(offset + 3));
        userPlayDelay.setDeviceMac(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        userPlayDelay.setCreateTime(cursor.getLong(offset + 5));
        userPlayDelay.setDeviceType(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    @Override
    protected boolean hasKey(Object entity) {
        // Unlike getKey, a null entity throws NullPointerException here.
        return ((UserPlayDelay) entity).getId() != null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
