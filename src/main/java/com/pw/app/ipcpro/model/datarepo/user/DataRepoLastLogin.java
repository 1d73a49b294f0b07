/*
 * Caches the last login record in memory and in shared preferences through BizSpConfig. load
 * replaces the cached record with the stored one. save keeps a clone in memory and writes the
 * passed record to storage. cancelAutoLogin edits the cached record and saves it through the same
 * path. get returns null until load or save has run.
 */
package com.pw.app.ipcpro.model.datarepo.user;

import android.content.Context;

import com.pw.app.ipcpro.model.account.ModAccountLastLogin;
import com.pw.app.ipcpro.saveloader.sp.BizSpConfig;

@Deprecated
public class DataRepoLastLogin {

    private static volatile DataRepoLastLogin sInstance;

    private ModAccountLastLogin lastLogin;

    private DataRepoLastLogin() {
    }

    public static void clearInstance() {
        if (sInstance != null) {
            synchronized (DataRepoLastLogin.class) {
                if (sInstance != null) {
                    sInstance = null;
                }
            }
        }
    }

    public static DataRepoLastLogin getInstance() {
        if (sInstance != null) {
            return sInstance;
        }

        synchronized (DataRepoLastLogin.class) {
            if (sInstance == null) {
                sInstance = new DataRepoLastLogin();
            }
        }
        return sInstance;
    }

    /**
     * Does nothing when no record has been loaded or saved yet.
     */
    public void cancelAutoLogin(Context ctx) {
        if (lastLogin != null) {
            lastLogin.setAutoLogin(false);
            // The password is cleared before saving, so the stored record no longer carries it.
            lastLogin.setPassword("");
            save(ctx, lastLogin);
        }
    }

    public ModAccountLastLogin get() {
        return lastLogin;
    }

    // 从 SP 加载上次登录信息
    public void load(Context ctx) {
        lastLogin = BizSpConfig.getLastLogin(ctx);
    }

    // 保存内存数据，同时保存到 SP 中，作为上次登录信息
    public void save(Context ctx, ModAccountLastLogin lastLogin) {
        // Memory receives the result of clone(), while storage is given the object that was passed
        // in.
        this.lastLogin = lastLogin.clone();
        BizSpConfig.setLastLogin(ctx, lastLogin);
    }
}
