/*
 * Gives one access point to the data repositories. Device and record repositories are delegated to
 * their own singletons. The alarm picture repository is held here and built lazily with the user
 * name read from AppClient when it is created, so it must be released and rebuilt to pick up a
 * different user.
 */
package com.pw.app.ipcpro.model.datarepo;

import android.app.Application;

import com.pw.app.ipcpro.model.datarepo.alarm.DataRepoAlarmPicture;
import com.pw.app.ipcpro.model.datarepo.alarm.source.LocalAlarmPictureSource;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDevices;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoRecord;
import com.pw.sdk.android.init.AppClient;

public class RepoManager {
    private static final Object sRepoIpcIndexLock = new Object();
    private static volatile DataRepoAlarmPicture sDataRepoAlarmPicture;
    private static final Object sDataRepoAlarmPictureObj = new Object();

    public static void clearRecordRepo() {
        DataRepoRecord.clearInstance();
    }

    /**
     * The application argument is used only when the repository is first built. Later calls ignore
     * it and return the existing instance.
     */
    public static DataRepoAlarmPicture getAlarmPictureRepo(Application application) {
        if (sDataRepoAlarmPicture == null) {
            synchronized (sDataRepoAlarmPictureObj) {
                if (sDataRepoAlarmPicture == null) {
                    String username = AppClient.getInstance().getUserName();
                    sDataRepoAlarmPicture = new DataRepoAlarmPicture(
                            new LocalAlarmPictureSource(application, username));
                }
            }
        }
        return sDataRepoAlarmPicture;
    }

    /**
     * get devices data repo
     */
    public static DataRepoDevices getDevicesRepo() {
        return DataRepoDevices.getInstance();
    }

    public static DataRepoRecord getRecordRepo() {
        return DataRepoRecord.getInstance();
    }

    /**
     * Runs release and nulls the field under the same lock used for creation. A later
     * getAlarmPictureRepo therefore builds a new repository instead of returning the released one.
     */
    public static void releaseAlarmPictureRepo() {
        synchronized (sDataRepoAlarmPictureObj) {
            if (sDataRepoAlarmPicture != null) {
                sDataRepoAlarmPicture.release();
            }
            sDataRepoAlarmPicture = null;
        }
    }

    public static void releaseDevicesRepo() {
        DataRepoDevices.clearInstance();
    }

}
