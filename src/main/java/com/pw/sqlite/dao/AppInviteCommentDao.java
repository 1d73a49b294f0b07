/*
 * Maps AppInviteComment entities to the ten-column APP_INVITE_COMMENT table through the EntityDao
 * hooks: createTable builds the schema, writeEntity and bindEntityToStatement bind an entity into
 * a statement, and the two readEntity methods read a cursor row back. Columns are addressed by
 * position everywhere, so the schema, both bind methods, both readers and Properties must list the
 * same order. Column n is bound at index n+1 and read at offset+n. The wrapper fields (id,
 * eventName, delay, weight, state, trigger) map to nullable columns, and the primitive long fields
 * map to NOT NULL ones.
 */
package com.pw.sqlite.dao;

import orm.EntityDao;
import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import org.greenrobot.greendao.internal.DaoConfig;

import db.DaoSession;

import entity.AppInviteComment;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

/**
 * DAO for table "APP_INVITE_COMMENT".
 */
public class AppInviteCommentDao extends EntityDao {

    public static final String TABLENAME = "APP_INVITE_COMMENT";

    public AppInviteCommentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // All identifiers are double-quoted, which also lets TRIGGER, an SQL keyword, be used as a
        // plain column name.
        db.execSQL("CREATE TABLE " + constraint + "\"APP_INVITE_COMMENT\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"EVENT_NAME\" TEXT," + // 1: eventName
                "\"VERSION_CODE\" INTEGER NOT NULL ," + // 2: versionCode
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 3: createTime
                "\"USER_ID\" INTEGER NOT NULL ," + // 4: userId
                "\"DELAY\" INTEGER," + // 5: delay
                "\"WEIGHT\" INTEGER," + // 6: weight
                "\"STATE\" TEXT," + // 7: state
                "\"TRIGGER\" INTEGER," + // 8: trigger
                "\"ALERT_TIME\" INTEGER NOT NULL );"); // 9: alertTime
    }

    @Override
    protected Object updateKeyAfterInsert(Object entity, long rowId) {
        // Called with the SQLite row id of the inserted row; assignKey writes it into the entity's
        // id and returns it.
        return assignKey((AppInviteComment) entity, rowId);
    }

    protected final void writeEntity(DatabaseStatement stmt, AppInviteComment entity) {
        // Clearing leaves every index unbound, so each null wrapper field skipped below is written
        // as SQL NULL rather than a value left from an earlier bind.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String eventName = entity.getEventName();
        if (eventName != null) {
            stmt.bindString(2, eventName);
        }
        stmt.bindLong(3, entity.getVersionCode());
        stmt.bindLong(4, entity.getCreateTime());
        stmt.bindLong(5, entity.getUserId());

        // delay, weight and trigger are Integer but bound with bindLong, which widens the value; a
        // null delay leaves index 6 unbound and the column stores NULL.
        Integer delay = entity.getDelay();
        if (delay != null) {
            stmt.bindLong(6, delay);
        }

        Integer weight = entity.getWeight();
        if (weight != null) {
            stmt.bindLong(7, weight);
        }

        String state = entity.getState();
        if (state != null) {
            stmt.bindString(8, state);
        }

        Integer trigger = entity.getTrigger();
        if (trigger != null) {
            stmt.bindLong(9, trigger);
        }
        // alertTime is a primitive long, so it is bound unconditionally, matching the NOT NULL
        // constraint on ALERT_TIME.
        stmt.bindLong(10, entity.getAlertTime());
    }

    /**
     * Mirrors writeEntity for the android SQLiteStatement type; both must stay in step with the
     * column order.
     */
    protected final void bindEntityToStatement(SQLiteStatement statement, AppInviteComment entity) {
        statement.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            statement.bindLong(1, id);
        }

        String eventName = entity.getEventName();
        if (eventName != null) {
            statement.bindString(2, eventName);
        }
        statement.bindLong(3, entity.getVersionCode());
        statement.bindLong(4, entity.getCreateTime());
        statement.bindLong(5, entity.getUserId());

        Integer delay = entity.getDelay();
        if (delay != null) {
            statement.bindLong(6, delay);
        }

        Integer weight = entity.getWeight();
        if (weight != null) {
            statement.bindLong(7, weight);
        }

        String state = entity.getState();
        if (state != null) {
            statement.bindString(8, state);
        }

        Integer trigger = entity.getTrigger();
        if (trigger != null) {
            statement.bindLong(9, trigger);
        }
        statement.bindLong(10, entity.getAlertTime());
    }

    /**
     * Returns null both for a null entity and for an entity without an id.
     */
    public Long getEntityKey(AppInviteComment entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public AppInviteComment readEntity(Cursor cursor, int offset) {
        // Each nullable column is tested with isNull before reading, so a NULL weight comes back
        // as null rather than 0. For example, with offset 2, weight is read from cursor column 8.
        AppInviteComment entity = new AppInviteComment(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // eventName
                cursor.getLong(offset + 2), // versionCode
                cursor.getLong(offset + 3), // createTime
                cursor.getLong(offset + 4), // userId
                cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // delay
                cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // weight
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // state
                cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // trigger
                cursor.getLong(offset + 9) // alertTime
        );
        return entity;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the id column at offset and returns null for a NULL id, so a key can be taken
        // from a row without building an entity.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    protected final Long assignKey(AppInviteComment entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, Object entity) {
        writeEntity(stmt, (AppInviteComment) entity);
    }

    @Override
    protected void bindValues(SQLiteStatement statement, Object entity) {
        bindEntityToStatement(statement, (AppInviteComment) entity);
    }

    @Override
    public Object getKey(Object entity) {
        return getEntityKey((AppInviteComment) entity);
    }


    @Override
    public void readEntity(Cursor cursor, Object entity, int offset) {
        // Refills an existing entity in place using the same column offsets as the constructing
        // readEntity above, so both readers must change together.
        AppInviteComment appInviteComment = (AppInviteComment) entity;
        appInviteComment.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        appInviteComment.setEventName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        appInviteComment.setVersionCode(cursor.getLong(offset + 2));
        appInviteComment.setCreateTime(cursor.getLong(offset + 3));
        appInviteComment.setUserId(cursor.getLong(offset + 4));
        appInviteComment.setDelay(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        appInviteComment.setWeight(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        appInviteComment.setState(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        appInviteComment.setTrigger(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        appInviteComment.setAlertTime(cursor.getLong(offset + 9));
    }

    /**
     * An entity counts as keyed only when its id is non-null; one whose id was never set, or was
     * read as NULL, has no key until assignKey sets it after insert.
     */
    @Override
    protected boolean hasKey(Object entity) {
        return ((AppInviteComment) entity).getId() != null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Properties of entity AppInviteComment.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 9 match the column positions; Long.class and Integer.class mark the
         * nullable fields, and Long.TYPE marks the primitive NOT NULL ones.
         */
        public static final Property Id = new Property(0, Long.class, "id", true,
                "_id");
        public static final Property EventName = new Property(1, String.class,
                "eventName", false, "EVENT_NAME");
        public static final Property VersionCode = new Property(2, Long.TYPE,
                "versionCode", false, "VERSION_CODE");
        public static final Property CreateTime = new Property(3, Long.TYPE,
                "createTime", false, "CREATE_TIME");
        public static final Property UserId = new Property(4, Long.TYPE, "userId",
                false, "USER_ID");
        public static final Property Delay = new Property(5, Integer.class,
                "delay", false, "DELAY");
        public static final Property Weight = new Property(6, Integer.class,
                "weight", false, "WEIGHT");
        public static final Property State = new Property(7, String.class,
                "state", false, "STATE");
        public static final Property Trigger = new Property(8, Integer.class,
                "trigger", false, "TRIGGER");
        public static final Property AlertTime = new Property(9, Long.TYPE,
                "alertTime", false, "ALERT_TIME");
    }
}
