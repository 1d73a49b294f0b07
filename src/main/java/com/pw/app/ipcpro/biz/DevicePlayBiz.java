/*
 * Static helpers for the device playback screen. checkDeviceTimeZone queues a CheckTimeZoneTask,
 * the start methods register per-lens file paths with the record repository, and the stop methods
 * ask that repository for the device's path list before stopping. The stop methods then decide
 * from the frame count whether the files are kept. Kept files are copied by MediaSaver into
 * "<standard dir>/<app name>/<user name>/" and each source is deleted. The file also holds date
 * checks for default years and the rule for showing video-unit UI.
 */
package com.pw.app.ipcpro.biz;

import media.MediaSaver;

import android.content.Context;
import android.os.Environment;

import com.pw.app.ipcpro.model.datarepo.RepoManager;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDevices;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoRecord;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.storage.DeviceStorageV2;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.model.PwDevOrder;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.storage.device.StAbilityOrder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import androidx.fragment.app.FragmentActivity;
import util.AppNameUtils;
import app.storage.FilePaths;
import logging.Logger;
import files.FileUtils;

/**
 * 设备播放页用到的业务逻辑处理。
 */
public abstract class DevicePlayBiz {

    /**
     * Result codes returned by stopRecordAndSave2 and stopCloudRecordAndSave.
     */
    public static final int STOP_RECORD_RESULT_SUCCESS = 0;
    public static final int STOP_RECORD_RESULT_TOO_QUICK = 1;
    public static final int STOP_RECORD_RESULT_FAIL = 2;

    /**
     * 提示用户当前设备时区不合理
     */
    public static void checkDeviceTimeZone(final FragmentActivity fragmentActivity, PwDevice dev) {
        if (dev == null) {
            return;
        }
        Logger.info("BizDevicePlay " + "checkCorrectDeviceTimeZone - device: " + dev.getDeviceId() + " " + dev.getDeviceName());
        // Shared devices never get the time-zone reminder.
        if (dev.isShared()) {
            return;
        }
        final int deviceId = dev.getDeviceId();
        // The whole check, including the SDK query and any dialog, happens inside
        // CheckTimeZoneTask on the global executor; this method returns at once.
        ThreadExeUtil.execGlobal("checkCorrectDeviceTimeZone", new CheckTimeZoneTask(deviceId, fragmentActivity));
    }

    /**
     * 将云录像文件保存到用户目录，并删除源文件
     *
     * @param pathList 文件路径
     * @return 保存结果：true:保存成功；false:保存失败
     */
    public static boolean saveCloudRecords(Context context, List<String> pathList,long timeMillis) {
        if (context == null) {
            Logger.debug("[BizDevicePlay]saveCloudRecordToUserDir() called with: context = [" + context + "], path = " + "[" + pathList + "], context is null");
            return false;
        }
        if (pathList == null || pathList.isEmpty()) {
            Logger.info("[BizDevicePlay]saveCloudRecordToUserDir() called with: " + "context = [" + context + "], path = [" + pathList + "] must not null or empty");
            return false;
        }
        boolean ret = false;
        // Only the application context is used from here on.
        context = context.getApplicationContext();
        String userName = getUserName2(context);
        try {
            String dstDir = "%s/%s/%s/";
            // For example, an app name "Cam" and user "user1" give "Movies/Cam/user1/".
            dstDir = String.format(dstDir, Environment.DIRECTORY_MOVIES, AppNameUtils.getAppName(context), userName);

            // Paths that do not exist are skipped. Each existing file is copied by MediaSaver and
            // then deleted. An exception stops the loop, so files already moved stay moved, the
            // rest stay in place and false is returned.
            for (String src : pathList) {
                if (FileUtils.exists(src)) {
                    MediaSaver.saveCloudRecord(context, src, dstDir);
                    FileUtils.delete(src);
                }
            }
            // True even when none of the listed paths existed.
            ret = true;
        } catch (Exception e) {
            Logger.error("[BizDevicePlay]saveCloudRecordToUserDir list=[" + pathList + "] has error=" + e, e);
        }
        Logger.info("[BizDevicePlay]saveCloudRecordToUserDir pathList = [" + pathList + "] return = [" + ret + "]");
        return ret;
    }

    /**
     * Builds the cloud record paths for a device: one per lens from getLensNum, each built from
     * timeMillis. A device missing from DataRepoDevices gets the single generic record video path.
     * A lens count of 0 gives an empty list.
     */
    public static List getCloudRecordFiles(Context context, int deviceId,long timeMillis){
        List pathList = new ArrayList();
        context = context.getApplicationContext();
        String userName = getUserName2(context);
        PwDevice pwDevice = DataRepoDevices.getInstance().getDevice(deviceId);
        if (pwDevice == null) {
            String path = FilePaths.getRecordVideoPath(context, userName, deviceId);
            pathList.add(path);
        } else {
            final String mac = pwDevice.getMac();
            final String name = pwDevice.getDeviceName();
            final boolean megaPixel = pwDevice.hasSecondLens();
            int lensNum = pwDevice.getLensNum();
            for (int lensIndex = 0; lensIndex < lensNum; lensIndex++) {
                String filePath = FilePaths.getRecordFilePath(context, userName, deviceId,timeMillis, mac, name, lensIndex, megaPixel);
                pathList.add(filePath);
            }
        }
        return pathList;
    }

    /**
     * 将文件保存到用户的影片目录，并删除源文件
     *
     * @param pathList 文件路径
     * @return 保存结果：true:保存成功；false:保存失败
     */
    public static boolean saveFilesToMoviesDir(Context context, List<String> pathList) {
        return saveFilesToUserDir(context, Environment.DIRECTORY_MOVIES, pathList);
    }

    /**
     * 将文件保存到用户目录，并删除源文件
     *
     * @param fileStyle 类型
     * @param pathList  文件路径
     * @return 保存结果：true:保存成功；false:保存失败
     */
    public static boolean saveFilesToUserDir(Context context, String fileStyle, List<String> pathList) {
        // Returns false for a null context, a null or empty list, a null fileStyle, or any
        // fileStyle outside the four standard directories checked below.
        if (context == null) {
            Logger.debug("[BizDevicePlay]saveFileToUserDir() called with: context = [" + context + "], path = " + "[" + pathList + "], context is null");
            return false;
        }
        if (pathList == null || pathList.isEmpty()) {
            Logger.info("[BizDevicePlay]saveFileToUserDir() called with: " + "context = [" + context + "], path = [" + pathList + "] must not null or empty");
            return false;
        }

        boolean ret = false;
        if (fileStyle == null) {
            Logger.info("[BizDevicePlay]saveFileToUserDir() begin fileStyle = [" + fileStyle + "] is null.");
            return false;
        }
        Logger.info("[BizDevicePlay]saveFileToUserDir() begin fileStyle = " + "[" + fileStyle + "], path = [" + pathList + "].");


        // Only these four Environment directories are accepted as the first path segment; any
        // other value falls to the else branch and returns false.
        if (fileStyle.equals(Environment.DIRECTORY_MOVIES)
                || fileStyle.equals(Environment.DIRECTORY_PICTURES)
                || fileStyle.equals(Environment.DIRECTORY_DCIM)
                || fileStyle.equals(Environment.DIRECTORY_DOWNLOADS)) {


            context = context.getApplicationContext();
            String userName = getUserName2(context);
            try {
                String dstDir = "%s/%s/%s/";
                dstDir = String.format(dstDir, fileStyle, AppNameUtils.getAppName(context), userName);

                // Same per-file rule as saveCloudRecords: missing files are skipped and an
                // exception leaves the batch partly moved.
                for (String src : pathList) {
                    if (FileUtils.exists(src)) {
                        MediaSaver.saveFile(context, src, dstDir);
                        FileUtils.delete(src);
                    }
                }
                ret = true;
            } catch (Exception e) {
                ret = false;
                Logger.error("[BizDevicePlay]saveFileToUserDir list=[" + pathList + "] has error=" + e, e);
            }
            Logger.info("[BizDevicePlay]saveFileToUserDir pathList = [" + pathList + "] return = [" + ret + "]");

        } else {
            ret = false;
        }

        return ret;
    }

    private static String getUserName2(Context context) {
        // This user name becomes the last segment of every destination directory and is passed
        // into each record file path.
        return AppClient.getInstance().getUserName();
    }

    /**
     * 开始录像
     *
     * @param context 请传进 ApplicationContext
     * @param dev     设备ID
     */
    public static boolean startRecord2(Context context, int dev) {
        // Uses record type 0.
        return startRecordWithType(context, dev, 0);
    }

    /**
     * Returns false only for a null context; otherwise the paths are handed to the repository and
     * true is returned.
     */
    public static boolean startRecordWithType(Context context, int dev, int type) {
        if (context == null) {
            Logger.debug("[BizDevicePlay]startRecord() context = [" + context + "], dev = [" + dev + "], context is null");
            return false;
        }
        context = context.getApplicationContext();
        DataRepoRecord dataRepoRecord = RepoManager.getRecordRepo();
        String recFilePath = null;

        String userName = getUserName2(context);
        PwDevice pwDevice = DataRepoDevices.getInstance().getDevice(dev);

        List<String> strings = new ArrayList<>();
        // An unknown device id still records to one generic video path.
        if (pwDevice == null) {
            recFilePath = FilePaths.getRecordVideoPath(context, userName, dev);
            strings.add(recFilePath);
        } else {
            final String mac = pwDevice.getMac();
            final String name = pwDevice.getDeviceName();
            final boolean megaPixel = pwDevice.hasSecondLens();
            int lensNum = pwDevice.getLensNum();
            // Devices with full-time zoom record one lens fewer; for example, lensNum 3 gives
            // paths for lens indexes 0 and 1 only.
            if (pwDevice.isSupportIpcFullTimeZoom()) {
                lensNum -= 1;
            }
            for (int lensIndex = 0; lensIndex < lensNum; lensIndex++) {
                recFilePath = FilePaths.getRecordPath(context, userName, dev, mac, name, lensIndex, megaPixel);
                strings.add(recFilePath);
            }
        }
        // The stop methods later ask the repository for this device's path list with
        // getRecordPathList(dev).
        dataRepoRecord.startRecord(dev, type, strings.toArray(new String[strings.size()]));
        return true;
    }

    /**
     * 开始录像
     *
     * @param context 请传进 ApplicationContext
     * @param dev     设备ID
     */
    public static boolean startCloudRecord(Context context, int dev,long timeMillis,int type) {
        if (context == null) {
            Logger.debug("[BizDevicePlay]startRecordCloudFile() called with: context = [" + context + "], dev = [" + dev + "], context is null");
            return false;
        }
        DataRepoRecord dataRepoRecord = RepoManager.getRecordRepo();
        // Paths are built with the same timeMillis later used to locate the files; the context is
        // switched to the application context inside getCloudRecordFiles.
        List<String> strings = getCloudRecordFiles(context,dev,timeMillis);
        dataRepoRecord.startRecordFile(dev, type,strings.toArray(new String[strings.size()]));
        return true;
    }

    /**
     * 停止录像，
     * <ul>
     * <li>如果录像帧数超过一秒钟的帧数或超过30帧，保存到相册目录；</li>
     * </ul>
     *
     * @param context 请传进 ApplicationContext
     * @param dev     设备ID
     * @return {@link #STOP_RECORD_RESULT_SUCCESS},{@link #STOP_RECORD_RESULT_TOO_QUICK},{@link #STOP_RECORD_RESULT_FAIL}
     */
    public static int stopRecordAndSave2(Context context, int dev) {
        DataRepoRecord dataRepoRecord = RepoManager.getRecordRepo();

        int frame;
        int fps;
        int ret = STOP_RECORD_RESULT_SUCCESS;

        // The path list and fps are read before stopRecord is called.
        List<String> strings = dataRepoRecord.getRecordPathList(dev);
        fps = dataRepoRecord.getFps(dev);
        frame = dataRepoRecord.stopRecord(dev);
        Logger.info("[BizDevicePlay]stopRecordAndSave() dev = [" + dev + "] stopRecord. frame=[" + frame + "],fps=[" + fps + "]");

        // Saves when the frame count exceeds one second at the reported fps, or exceeds 30 frames.
        // For example, fps 15 and 20 frames saves; fps 0 and 25 frames is too quick; 31 frames
        // always saves. Too-quick files are neither saved nor deleted here.
        if ((fps > 0 && frame > fps) || frame > 30) {
            if (saveFilesToMoviesDir(context, strings)) {
                ret = STOP_RECORD_RESULT_SUCCESS;
            } else {
                ret = STOP_RECORD_RESULT_FAIL;
            }
        } else {
            ret = STOP_RECORD_RESULT_TOO_QUICK;
        }
        return ret;
    }

    public static boolean isDefaultTime(long date) {
        // A zero timestamp counts as default without building a calendar.
        if (date == 0) {
            return true;
        }
        // The year is taken in the device's default time zone, so a timestamp near New Year can
        // fall in either year.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(date);
        return isDefaultYear(calendar);
    }

    /**
     * 是否是默认时间
     */
    public static boolean isDefaultYear(Calendar calendar) {
        if (calendar == null) {
            return false;
        }
        int year = calendar.get(Calendar.YEAR);
        // Only these three years count as default; any other year, or a null calendar, gives
        // false.
        return year == 1970 || year == 2017 || year == 2034;
    }

    /**
     * 是否显示视频单位相关的界面
     */
    public static boolean isDisplayUnitUi2(Context context, PwDevice dev) {
        // Rules are tried in order, and the first match decides. A null device gives false and the
        // fixed MAC below gives true. A device with units enabled and neither option flag gives
        // true, a shared device gives false, and one without the video-unit ability gives false.
        // After that the decision rests on the purchase order.
        if (dev == null) {
            Logger.info("[BizDevicePlay]isDisplayUnitUi() return false, dev is null.");
            return false;
        }
        final String uuid = dev.getMac();
        final boolean cat1 = dev.isUnitEnabled();
        final boolean cat2 = dev.isOption20();
        final boolean cat3 = dev.isSupportAbilityVideoUnit();
        // This MAC match is checked before every flag, so that device always shows the unit UI.
        if ("406A8EFF5708".equals(uuid)) {
            return true;
        }
        if (cat1 && !cat2 && !cat3) {
            Logger.info("[BizDevicePlay]isDisplayUnitUi() return true, uuid=[" + uuid + "], unitEnabled=[" + cat1 + "], OptionalUnitParam=[" + cat2 + "], SupportAbilityVideoUnit=[" + cat3 + "].");
            return true;
        }
        if (dev.isShared()) {
            Logger.info("[BizDevicePlay]isDisplayUnitUi() return false, device is shared. uuid=[" + uuid + "], unitEnabled=[" + cat1 + "], OptionalUnitParam=[" + cat2 + "], SupportAbilityVideoUnit=[" + cat3 + "].");
            return false;
        }
        if (!cat3) {
            Logger.info("[BizDevicePlay]isDisplayUnitUi() return false, uuid=[" + uuid + "], unitEnabled=[" + cat1 + "], OptionalUnitParam=[" + cat2 + "], SupportAbilityVideoUnit=[" + cat3 + "].");
            return false;
        }
        int deviceId = dev.getDeviceId();
        // An order in the SDK cache takes priority; ability code 16 is passed to the validity
        // check.
        PwDevOrder pwDevOrder = PwSdkManager.getInstance().getDevOrderFromCache(deviceId);
        long timeMillisecond = System.currentTimeMillis();
        if (pwDevOrder != null) {
            return PwDevOrder.isAbilityOrderValid(16, pwDevOrder, timeMillisecond);
        } else {
            // Without a cached order, the order saved on disk through DeviceStorageV2 is used; it
            // is valid when the current time falls inside its start and expiry according to
            // isAbilityInValidDate. No order on either side gives false.
            StAbilityOrder order = new DeviceStorageV2(context).getAbilityOrderVideoUnit(deviceId);
            if (order != null) {
                long timeStart = order.getTimeStart();
                long timeExpire = order.getTimeExpire();
                boolean isValid = PwDevOrder.isAbilityInValidDate(timeStart,timeExpire,timeMillisecond);
                return isValid;
            }
            return false;
        }
    }

    /**
     * 停止录像的{@link #stopRecordAndSave2(Context, int)} 的拓展功能。
     *
     * @param context          请传进 ApplicationContext
     * @param dev              设备ID
     * @param archive          是否归档,true 归档到用户区、false 删除
     * @param archiveTimeMilli 归档文件时间
     * @param force            是否强制中止
     * @return {@link #STOP_RECORD_RESULT_SUCCESS},{@link #STOP_RECORD_RESULT_TOO_QUICK},{@link #STOP_RECORD_RESULT_FAIL}
     */
    public static int stopCloudRecordAndSave(Context context, int dev,long archiveTimeMilli, boolean force,boolean archive) {
        DataRepoRecord dataRepoRecord = RepoManager.getRecordRepo();
        // The initial -1 is always replaced by one of the three result codes below.
        int ret = -1;
        int frame;
        List<String> paths = dataRepoRecord.getRecordPathList(dev);
        // The force flag is passed to the repository's stop call as is.
        frame = dataRepoRecord.stopRecordFile(dev, force);
        Logger.info("[BizDevicePlay]stopRecordCloudFileAndSave"
                + "() dev = [" + dev + "] stopRecord. frame=[" + frame + "]");
        // Only the frame count is checked here, not fps; for example, exactly 30 frames returns
        // STOP_RECORD_RESULT_TOO_QUICK.
        if ( frame > 30) {
            // When archive is false, the recorded files are deleted and STOP_RECORD_RESULT_FAIL is
            // returned.
            if(!archive){
                deleteFiles(paths);
                ret = STOP_RECORD_RESULT_FAIL;
            }else{
                if (saveCloudRecords(context, paths,archiveTimeMilli)) {
                    ret = STOP_RECORD_RESULT_SUCCESS;
                } else {
                    ret = STOP_RECORD_RESULT_FAIL;
                }
            }
        } else {
            ret = STOP_RECORD_RESULT_TOO_QUICK;
        }
        return ret;
    }

    public static void deleteFiles(List<String> files){
        // A null or empty list does nothing; paths that do not exist are skipped.
        if(files == null || files.isEmpty()){
            return;
        }
        for(String file:files){
            if(FileUtils.exists(file)){
                FileUtils.delete(file);
            }
        }
    }

}
