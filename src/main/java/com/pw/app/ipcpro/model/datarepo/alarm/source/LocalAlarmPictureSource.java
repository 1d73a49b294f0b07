/*
 * Reads and writes alarm thumbnail files for one account, with the path built from device id and
 * alarm time. Picture keys come from a DeviceStorage created for the same application and account.
 */
package com.pw.app.ipcpro.model.datarepo.alarm.source;

import app.storage.FilePaths;

import android.app.Application;

import com.pw.sdk.android.storage.DeviceStorage;

import files.FileUtils;

import java.io.File;

public class LocalAlarmPictureSource {

    private final Application mApplication;
    private final String mAccount;
    private DeviceStorage mDeviceStorage;

    public LocalAlarmPictureSource(Application application, String account) {
        mApplication = application;
        mAccount = account;

        mDeviceStorage = new DeviceStorage(mApplication, mAccount);
    }

    public String getPictureKey(int deviceId) {
        return mDeviceStorage.getPictureKey(deviceId);
    }

    /**
     * Existence is checked against the file system on every call, with no caching.
     */
    public boolean hasLocalPicture(int deviceId, long alarmTime) {
        String alarmThumbnailPath = FilePaths.getAlarmThumbnailPath(mApplication, mAccount, deviceId, alarmTime);
        File localFile = new File(alarmThumbnailPath);
        return localFile.exists();
    }

    /**
     * Any existing file is removed first, so passing null data deletes the stored thumbnail
     * without writing a new one.
     */
    public void savePicture(int deviceId, long alarmTime, byte[] data) {
        String alarmThumbnailPath = FilePaths.getAlarmThumbnailPath(mApplication, mAccount, deviceId, alarmTime);
        File localFile = new File(alarmThumbnailPath);
        if (localFile.exists()) {
            localFile.delete();
        }

        if (data == null) {
            return;
        }

        FileUtils.writeBytes(localFile, data);
    }

}
