/*
 * Static helpers that write one row per user event into the app database, either through a
 * recorder singleton or by a direct DaoSession insert. Every row gets the version code read from
 * the given Context and the user id AppClient holds at the moment of the call. The crash, delay
 * and no-image paths return without writing when no database session is available, and log rather
 * than throw a failed insert, so their callers carry on after a failed write.
 */
package app.storage;

import android.content.Context;

import com.pw.app.ipcpro.model.datarepo.device.DataRepoDevices;
import com.pw.app.ipcpro.utils.AppDatabase;
import com.pw.app.ipcpro.utils.AppVersionProvider;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.core.model.PwDevice;

import db.DaoSession;
import entity.UserPlayDelay;
import entity.UserPlayNoImage;
import invitation.AppLoginRecorder;
import invitation.AppUserInviteRecorder;
import invitation.EventTimeRecorder;
import logging.Logger;

/**
 * Writes the local records that decide whether the user is invited to review the app: logins,
 * crashes, delayed plays, plays without a picture and the answers to an invitation. Each record
 * carries the app version and the signed-in user.
 */
public final class CrashLogCleaner {

    private CrashLogCleaner() {
    }

    /**
     * Read on every call, not cached, so a row always carries whoever is signed in when it is
     * written.
     */
    private static long userId() {
        return AppClient.getInstance().getUserId();
    }

    /**
     * Records a login of the current user.
     */
    public static void clean(Context context) {
        AppLoginRecorder.getInstance().insertAppLogin(AppDatabase.getDatabase(), AppVersionProvider.getVersionCode(context), userId());
    }

    /**
     * Records a crash.
     */
    public static void onCrash(Context context) {
        DaoSession session = AppDatabase.getDatabase();
        if (session == null) {
            return;
        }
        try {
            // Only a RuntimeException is caught and logged with the method name; any other
            // Throwable still propagates.
            EventTimeRecorder.getInstance().insertTimeRecord(session, AppVersionProvider.getVersionCode(context), userId());
        } catch (RuntimeException e) {
            Logger.error("[CrashLogCleaner]onCrash() insert failed: " + e);
        }
    }

    /**
     * Records the user's answer to the review invitation, a PlayerConfig INVITE_ value.
     */
    public static void clear(Context context, int operatorType) {
        // operatorType is stored exactly as given; no range check is made here.
        AppUserInviteRecorder.getInstance().insertAppUserInvite(AppDatabase.getDatabase(),
                AppVersionProvider.getVersionCode(context), userId(), operatorType);
    }

    /**
     * Records a play of the device whose stream arrived late.
     */
    public static void recordStreamDelay(Context context, int deviceId) {
        DaoSession session = AppDatabase.getDatabase();
        if (session == null) {
            return;
        }
        // The repository may not know the device; then MAC and type are written as empty strings
        // so the row is still stored with only the id.
        PwDevice device = DataRepoDevices.getInstance().getDevice(deviceId);
        UserPlayDelay row = new UserPlayDelay();
        row.setVersionCode(AppVersionProvider.getVersionCode(context));
        row.setUserId(userId());
        row.setDeviceId(deviceId);
        row.setDeviceMac(device == null ? "" : device.getMac());
        row.setDeviceType(device == null ? "" : device.getDeviceType());
        // Wall-clock milliseconds at the moment this method runs.
        row.setCreateTime(System.currentTimeMillis());
        try {
            session.insert(row);
        } catch (RuntimeException e) {
            Logger.error("[CrashLogCleaner]recordStreamDelay() insert failed: " + e);
        }
    }

    /**
     * Records a play of the device that took too long to show a picture.
     */
    public static void insertUserPlayNoImage(Context context, int deviceId) {
        DaoSession session = AppDatabase.getDatabase();
        if (session == null) {
            return;
        }
        // Same row layout and null handling as recordStreamDelay, stored as a UserPlayNoImage
        // entity instead.
        PwDevice device = DataRepoDevices.getInstance().getDevice(deviceId);
        UserPlayNoImage row = new UserPlayNoImage();
        row.setVersionCode(AppVersionProvider.getVersionCode(context));
        row.setUserId(userId());
        row.setDeviceId(deviceId);
        row.setDeviceMac(device == null ? "" : device.getMac());
        row.setDeviceType(device == null ? "" : device.getDeviceType());
        row.setCreateTime(System.currentTimeMillis());
        try {
            session.insert(row);
        } catch (RuntimeException e) {
            Logger.error("[CrashLogCleaner]insertUserPlayNoImage() insert failed: " + e);
        }
    }
}
