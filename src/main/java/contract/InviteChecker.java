/*
 * Each call gets the DaoSession to read, with the version code and user id.
 */
package contract;

import db.DaoSession;

/**
 * Decides from the local records whether the user may be invited to review this version.
 */
public interface InviteChecker {

    boolean canInvite(DaoSession daoSession, long versionCode, long userId);
}
