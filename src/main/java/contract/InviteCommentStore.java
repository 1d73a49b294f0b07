/*
 * Every method is given the DaoSession to use; saveConfig and getAlertEvent also take the current
 * version code and user id, and getAlertEvent the first creation time from getFirstCreateTime.
 */
package contract;

import org.json.JSONObject;

import db.DaoSession;

/**
 * Stores the review invitation settings and the times its events were last shown.
 */
public interface InviteCommentStore {

    void updateAlertTime(DaoSession daoSession, String eventName);

    /**
     * The earliest creation time on record; 0 when there is none.
     */
    long getFirstCreateTime(DaoSession daoSession);

    void saveConfig(DaoSession daoSession, JSONObject config, long curVersionCode, long curUserId);

    /**
     * The event whose invitation is due for this version and user; null when none is.
     */
    String getAlertEvent(DaoSession daoSession, long curVersionCode, long curUserId, long firstCreateTime);
}
