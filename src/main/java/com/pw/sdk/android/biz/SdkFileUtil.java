/*
 * Builds paths under the app directory from AppDirProvider for recordings, cloud index files,
 * advertisement data, green-screen data, and linkage and time-scale work folders. Each method
 * creates the folder or parent folder through FileUtils before returning the path. The folder from
 * create264Folder, the names from gen264FileName and the path from getCloudIndexSaveFullPath share
 * the sys/client_<id>/record/<date>/<channel> layout. isValid264File judges a recording only by
 * whether it exists and by its size.
 */
package com.pw.sdk.android.biz;

import appdir.AppDirProvider;
import files.FileUtils;

import android.content.Context;
import android.text.TextUtils;

import com.pw.sdk.core.model.PwModPwTime;

import java.io.File;
import java.util.Locale;
import java.util.concurrent.locks.ReentrantLock;

public class SdkFileUtil {

    public static final ReentrantLock CLOUND_INDEX_LOCK = new ReentrantLock();

    public static String create264Folder(Context context, String cliendId, int channelId, PwModPwTime pwModPwTime) {
        // Date parts are zero-padded to yyyyMMdd, and the path ends with "/", so a file name can
        // be appended directly.
        String dirPath = String.format(Locale.getDefault(), "%s/sys/client_%s/record/%04d%02d%02d/%d/",
                AppDirProvider.getAppDir(context), cliendId,
            pwModPwTime.getYear(), pwModPwTime.getMonth(), pwModPwTime.getDay(), channelId);

        FileUtils.ensureDir(dirPath);

        return dirPath;
    }

    public static String gen264FileName(PwModPwTime time, int splitInSecond, boolean isVad) {
        String fileName;
        // Seconds are bucketed by integer division, e.g. second 47 with splitInSecond 10 gives 04;
        // splitInSecond must not be zero, since that throws ArithmeticException.
        int second = time.getSecond()/splitInSecond;
        // The two branches differ only in the extension, .vad versus .264.
        if(isVad){
            fileName = String.format(Locale.getDefault(), "puwell_%04d%02d%02d_%02d_%02d_%02d.vad",
                    time.getYear(), time.getMonth(), time.getDay(), time.getHour(), time.getMinute(),
                    second);
        }else {
            fileName = String.format(Locale.getDefault(), "puwell_%04d%02d%02d_%02d_%02d_%02d.264",
                    time.getYear(), time.getMonth(), time.getDay(), time.getHour(), time.getMinute(),
                    second);
        }
        return fileName;
    }

    public static String gen264FileTempName(PwModPwTime time, int splitInSecond, boolean isVad) {
        // Appends ".tmp" to the same name, so a temp file and its final file differ only by that
        // suffix.
        return String.format("%s.tmp", gen264FileName(time, splitInSecond, isVad));
    }

    /**
     * 广告信息文件的路径
     */
    public static String genAdFilePath(Context context){
        String fullPath = String.format("%s/app_common_conf/advertisement_list/ad.json",
                AppDirProvider.getAppDir(context));

        // Only the parent folder is created; creating the file itself is left to the caller.
        FileUtils.ensureParentDir(fullPath);

        return fullPath;
    }

    /**
     * 广告图片文件路径
     */
    public static String genAdImageFilePath(Context context, String imageName){
        String fullPath = String.format("%s/app_common_conf/advertisement_list/image/%s",
                AppDirProvider.getAppDir(context), imageName);
        FileUtils.ensureParentDir(fullPath);
        return fullPath;
    }

    /**
     * 保存设备云状态的凭证文件全路径
     */
    @Deprecated
    public static String genCloudStorageCredentialPath(Context context, int devId, int channelNo, String snType){
        // Unlike the other paths, this one sits under the app's internal files directory from
        // Context.getFilesDir, not under the AppDirProvider directory.
        String fullPath =
            String.format(Locale.getDefault(),"%s/cloud/%d/%d/%s_credential", context.getFilesDir().getAbsolutePath(), devId,
                channelNo, snType);
        FileUtils.ensureParentDir(fullPath);
        return fullPath;
    }
    /**
     * 获取 index 文件全路径
     */
    public static String getCloudIndexSaveFullPath(Context context, String clientId, int channelNo, String date) {
        // The date string is inserted as given into both the folder and the file name, so it must
        // match the yyyyMMdd form create264Folder writes to land in the same day's folder.
        String dir = String.format("sys/client_%s/record/%s/%d",
            clientId, date, channelNo);

        String path = String.format(Locale.getDefault(), "%s/%s/puwell_day_%s.index", AppDirProvider.getAppDir(context), dir, date);

        FileUtils.ensureParentDir(path);
        return path;
    }

    public static String[] getGreenFilePath(Context context) {
        String[] ret = new String[2];
        ret[0] = String.format(Locale.getDefault(),"%s/%s/%s", AppDirProvider.getAppDir(context), "green_screen", "ori_data.h264");
        ret[1] = String.format(Locale.getDefault(),"%s/%s/%s", AppDirProvider.getAppDir(context), "green_screen", "green.yuv");
        // Both files share the green_screen folder, so ensuring the parent of the first covers the
        // second.
        FileUtils.ensureParentDir(ret[0]);
        return ret;
    }

    public static String getLinkageWorkDirPath(Context context, String clientId, int channelId) {
        // The client id sits directly under the app directory here, without the sys/client_ prefix
        // used by the recording paths.
        String path = String.format("%s/%s/app/linkage/device/%d/", AppDirProvider.getAppDir(context), clientId, channelId);
        FileUtils.ensureDir(path);
        return path;
    }

    public static String getRecordPcmPath(Context context) {
        String path = String.format(Locale.getDefault(),"%s/records/%s/", AppDirProvider.getAppDir(context), "PCM");
        FileUtils.ensureDir(path);
        return path;
    }

    public static String getTimeScaleDirPath(Context context, String clientId, int channelId) {
        // A null client id gives a folder named "client_" instead of throwing.
        String   safeClientId = clientId!=null?clientId:"";
        String dirPath = String.format("%s/sys/client_%s/memento/%d/", AppDirProvider.getAppDir(context), safeClientId, channelId);
        FileUtils.ensureDir(dirPath);
        return dirPath;
    }

    public static String getTimeScaleFullPath(Context context, String clientId, int channelId, String fileName) {
        // Slashes in the name become "_", so it stays a single entry inside the folder; a null
        // name is formatted as the text "null".
        return String.format("%s%s", getTimeScaleDirPath(context, clientId, channelId), fileName != null ? fileName.replace("/", "_") : null);
    }

    public static String getTimeScaleTempFullPath(Context context, String clientId, int channelId, String filename) {
        return getTimeScaleFullPath(context, clientId, channelId, filename) + ".tmp";
    }

    public static boolean isValid264File(String path){
        if(TextUtils.isEmpty(path)){
            return false;
        }
        File curFile = new File(path);
        // A file must exist and exceed 2048 bytes; one of exactly 2 KB counts as invalid.
        if(curFile.exists() && curFile.length()>2 * 1024){
            return true;
        }
        return false;
    }

}
