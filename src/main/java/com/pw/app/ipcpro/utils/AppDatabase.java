/*
 * Holds one DaoSession for the whole process, created lazily with double-checked locking, so only
 * the first caller opens the database.
 */
package com.pw.app.ipcpro.utils;

import com.pw.app.ipcpro.component.base.AppProject;

import db.DaoMaster;
import db.DaoSession;

/**
 * The app's SQLite database (pw_app.db, see FilePaths.getDbPath), opened on first use.
 */
public abstract class AppDatabase {

    /**
     * volatile, so a thread that sees a non-null value also sees the fully built session.
     */
    private static volatile DaoSession sDaoSession;

    public static DaoSession getDatabase() {
        if (sDaoSession == null) {
            synchronized (AppDatabase.class) {
                if (sDaoSession == null) {
                    DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(AppProject.getContext(), "pw_app.db");
                    sDaoSession = new DaoMaster(helper.getWritableDb()).newSession();
                }
            }
        }
        return sDaoSession;
    }
}
