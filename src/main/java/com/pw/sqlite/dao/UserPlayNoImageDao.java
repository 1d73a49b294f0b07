/*
 * Converts UserPlayNoImage objects to and from rows of the USER_PLAY_NO_IMAGE table, which has
 * seven columns. createTable defines the schema. The typed bindValues methods copy fields into
 * statement parameters in column order, and readEntity copies cursor columns back into a new or
 * existing object. The Object-typed overrides only cast and forward, so the column order in
 * createTable, Properties, binding and reading must stay aligned. updateKeyAfterInsert puts a
 * database row id into the entity's id.
 */
package com.pw.sqlite.dao;

import orm.EntityDao;
import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import db.DaoSession;

import entity.UserPlayNoImage;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

/**
 * DAO for table "USER_PLAY_NO_IMAGE".
 */
public class UserPlayNoImageDao extends EntityDao {

    public static final String TABLENAME = "USER_PLAY_NO_IMAGE";

    /**
     * Properties of entity UserPlayNoImage.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal. It must match the column order in createTable
         * and the cursor offsets read in readEntity. The bind index is the ordinal plus one, e.g.
         * CreateTime 5 binds at 6.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property VersionCode = new Property(1, long.class, "versionCode", false, "VERSION_CODE");
        public final static Property UserId = new Property(2, long.class, "userId", false, "USER_ID");
        public final static Property DeviceId = new Property(3, long.class, "deviceId", false, "DEVICE_ID");
        public final static Property DeviceMac = new Property(4, String.class, "deviceMac", false, "DEVICE_MAC");
        public final static Property CreateTime = new Property(5, long.class, "createTime", false, "CREATE_TIME");
        /**
         * Ordinal 6 is the last column, so the highest bind index used below is 7.
         */
        public final static Property DeviceType = new Property(6, String.class, "deviceType", false, "DEVICE_TYPE");
    }


    /**
     * Passes config and session to EntityDao unchanged. The class keeps no state of its own.
     */
    public UserPlayNoImageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The three long fields besides the id are declared NOT NULL, which is why readEntity
        // reads them without an isNull check. A missing value in these is not possible through
        // bindValues, since primitives are always bound.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_PLAY_NO_IMAGE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"VERSION_CODE\" INTEGER NOT NULL ," + // 1: versionCode
                "\"USER_ID\" INTEGER NOT NULL ," + // 2: userId
                "\"DEVICE_ID\" INTEGER NOT NULL ," + // 3: deviceId
                "\"DEVICE_MAC\" TEXT," + // 4: deviceMac
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 5: createTime
                "\"DEVICE_TYPE\" TEXT);"); // 6: deviceType
    }

    protected final void bindValues(DatabaseStatement stmt, UserPlayNoImage entity) {
        // Without this reset, a parameter skipped for a null field would keep whatever was bound
        // on the statement's previous use.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL so the AUTOINCREMENT key chooses the row id. A set id,
        // such as 42, writes to that _id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Primitive fields are bound every time. A zero value is stored as 0, not as NULL.
        stmt.bindLong(2, entity.getVersionCode());
        stmt.bindLong(3, entity.getUserId());
        stmt.bindLong(4, entity.getDeviceId());
 
        String deviceMac = entity.getDeviceMac();
        // An empty string is non-null, so it is still bound and stored as empty text, distinct
        // from NULL.
        if (deviceMac != null) {
            stmt.bindString(5, deviceMac);
        }
        stmt.bindLong(6, entity.getCreateTime());
 
        String deviceType = entity.getDeviceType();
        if (deviceType != null) {
            stmt.bindString(7, deviceType);
        }
    }

    protected final void bindValues(SQLiteStatement stmt, UserPlayNoImage entity) {
        // Keeps the same parameter order and null skipping as the DatabaseStatement overload. Both overloads
        // have to be edited together.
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
        // Casts and forwards. An entity of any other class throws ClassCastException.
        bindValues(stmt, (UserPlayNoImage) entity);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Object entity) {
        bindValues(stmt, (UserPlayNoImage) entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset. For example, offset 0 reads column 0 and offset 7
        // reads column 7. NULL maps to null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public UserPlayNoImage readEntity(Cursor cursor, int offset) {
        // The constructor arguments follow column order id, versionCode, userId, deviceId,
        // deviceMac, createTime, deviceType. Adding a column means adding an argument here and a
        // setter line in the other readEntity.
        UserPlayNoImage entity = new UserPlayNoImage(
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
    
    protected final Long updateKeyAfterInsert(UserPlayNoImage entity, long rowId) {
        // For example, rowId 5 sets the entity id to 5 and returns 5L.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Object updateKeyAfterInsert(Object entity, long rowId) {
        return updateKeyAfterInsert((UserPlayNoImage) entity, rowId);
    }
    
    public Long getKey(UserPlayNoImage entity) {
        // A null entity and an entity without an id both give null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public Object getKey(Object entity) {
        return getKey((UserPlayNoImage) entity);
    }
    

    @Override
    public void readEntity(Cursor cursor, Object entity, int offset) {
        // Every setter runs, including those given null from NULL columns, so no stale value from
        // the object survives.
        UserPlayNoImage userPlayNoImage = (UserPlayNoImage) entity;
        userPlayNoImage.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        userPlayNoImage.setVersionCode(cursor.getLong(offset + 1));
        userPlayNoImage.setUserId(cursor.getLong(offset + 2));
        userPlayNoImage.setDeviceId(cursor.getLong(offset + 3));
        userPlayNoImage.setDeviceMac(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        userPlayNoImage.setCreateTime(cursor.getLong(offset + 5));
        userPlayNoImage.setDeviceType(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    @Override
    protected boolean hasKey(Object entity) {
        // Becomes true once an id is set by the caller or by updateKeyAfterInsert. A null entity
        // throws NullPointerException.
        return ((UserPlayNoImage) entity).getId() != null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
