/*
 * Builds absolute paths for logs, thumbnails, captures, recordings, downloads, union pictures,
 * account folders and push images. Most paths sit under AppDirProvider's app root, the private
 * "log" or "temp" directories from Context.getDir, or the files, cache or storage root. Most
 * getters create the target directory or the file's parent before returning, so callers can write
 * to the path straight away. Device id, channel and a timestamp shape the layout, grouping media
 * by device, channel and day. getOrDownloadVideo serves a locally saved video when present,
 * otherwise streams the URL and saves a copy in the background through a temp file that is renamed
 * into the files directory.
 */
package app.storage;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.pw.app.ipcpro.model.push.IpcNotiMsgInfo;
import com.pw.sdk.android.biz.SdkFileUtil;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.model.PwModPwTime;

import app.date.DateUtils;
import app.date.TimeFormatter;
import files.FileUtils;
import media.VideoMediaSource;
import logging.Logger;
import appdir.AppDirProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Locale;
import java.util.Objects;
import network.RetrofitManager;

public abstract class FilePaths {

    public static String getDbPath(Context context) {
        // getDatabasePath gives a path whether or not the file exists, so null here means the
        // database has not been created yet.
        File db = context.getDatabasePath("pw_app.db");
        if (db.exists()) {
            return db.getAbsolutePath();
        }
        return null;
    }

    public static String getRootDir(FragmentActivity context) {
        // The trailing slash lets callers append file names directly.
        String path = String.format(Locale.getDefault(), "%s/", AppDirProvider.getAppRoot(context));
        FileUtils.createDir(path);
        return path;
    }

    public static String getErrLogDir(Context context) {
        // Only the private "log" directory is created by getDir here; the err subfolder is not
        // created by this method.
        return String.format(Locale.getDefault(), "%s/%s", context.getDir("log", Context.MODE_PRIVATE).getAbsolutePath(),
            "err");
    }

    public static String getErrLogDirForDate(Context context, long timestamp) {
        // The day subfolder name comes from TimeFormatter.formatMillisLong; no directory is
        // created.
        return String.format(Locale.getDefault(), "%s/%s/%s", context.getDir("log", Context.MODE_PRIVATE).getAbsolutePath(),
            "err", TimeFormatter.formatMillisLong(timestamp));
    }

    public static String getInfoLogDir(Context context) {
        return String.format(Locale.getDefault(), "%s/%s", context.getDir("log", Context.MODE_PRIVATE).getAbsolutePath(),
            "info");
    }

    public static String getInfoLogDirForDate(Context context, long timestamp) {
        return String.format(Locale.getDefault(), "%s/%s/%s", context.getDir("log", Context.MODE_PRIVATE).getAbsolutePath(),
            "info", TimeFormatter.formatMillisLong(timestamp));
    }

    public static String getErrorLogPath(Context context) {
        // Resolves to <log>/err/error_log.log; createParentDir makes sure the err folder exists.
        String path = String.format(Locale.getDefault(), "%s/%s/%s.log", context.getDir("log", Context.MODE_PRIVATE).getAbsolutePath(),
            "err", "error_log");
        FileUtils.createParentDir(path);
        return path;
    }

    public static String getInfoLogPath(Context context) {
        String path = String.format(Locale.getDefault(), "%s/%s/%s.log", context.getDir("log", Context.MODE_PRIVATE).getAbsolutePath(),
            "info", "info_log");
        FileUtils.createParentDir(path);
        return path;
    }

    public static String getIpcBindLogPath(Context context) {
        // This log sits directly in the log directory, outside the err and info folders.
        String path = String.format(Locale.getDefault(), "%s/%s.log", context.getDir("log", Context.MODE_PRIVATE).getAbsolutePath(),
            "ipc-bind-log");
        FileUtils.createParentDir(path);
        return path;
    }

    public static String getLogDir(Context context) {
        // getDir has already created the log directory; createParentDir only ensures its parent.
        String path = String.format(Locale.getDefault(), "%s", context.getDir("log", Context.MODE_PRIVATE).getAbsolutePath());
        FileUtils.createParentDir(path);
        return path;
    }

    public static String getXlogDir(Context context) {
        // Only the parent (the log directory) is ensured here, whereas getXcrashDir creates its
        // own folder with createDir.
        String path = String.format(Locale.getDefault(), "%s/xlog", getLogDir(context));
        FileUtils.createParentDir(path);
        return path;
    }

    public static String getXcrashDir(Context context) {
        String path = String.format(Locale.getDefault(), "%s/xcrash", context.getDir("log", Context.MODE_PRIVATE).getAbsolutePath());
        FileUtils.createDir(path);
        return path;
    }

    public static String getLogZipPath(Context context) {
        // The zip lives in the private "temp" directory rather than under "log".
        String path = String.format(Locale.getDefault(), "%s/%s.zip", context.getDir("temp", Context.MODE_PRIVATE).getAbsolutePath(),
            "log");
        FileUtils.createParentDir(path);
        return path;
    }

    public static String getAlarmThumbnailPath(Application app, String deviceId, int channel, long timestamp) {
        // Milliseconds become whole seconds for the file name, so 12345678 gives alarm_12345.jpeg
        // and two alarms in the same second share a path.
        timestamp /= 1000;

        // Built on the storage root rather than the app root used by the other media paths.
        String path = AppDirProvider.getStorageRoot(app) + "/" + deviceId + "/" + channel + "/picture/alarm/thumbnail/alarm_" + timestamp + ".jpeg";
        FileUtils.createParentDir(path);

        return path;
    }

    public static String getAlarmSnapshotPath(Context context, String deviceId, int channel, PwModPwTime time) {
        // Without a time there is no path, and no directory is created.
        if (time == null) {
            return null;
        }
        // Layout is root/thumbnail/<device>/alarm/<channel>/YYYY-MM-DD/HHMMSS.jpg; 9:05:03 gives
        // 090503.jpg.
        String path = String.format(Locale.getDefault(), "%s/%s/%s/%s/%d/%s/%s.jpg", AppDirProvider.getAppRoot(context), "thumbnail",
                deviceId, "alarm", channel,
                String.format("%04d-%02d-%02d", time.getYear(), time.getMonth(), time.getDay()),
                String.format("%02d%02d%02d", time.getHour(), time.getMinute(), time.getSecond()));
        FileUtils.createParentDir(path);
        return path;
    }

    public static String getThumbnailPath(Context context, String deviceId, int channel) {
        return getThumbnailFullPath2(context, deviceId, channel, 0);
    }

    public static String getThumbnailFullPath2(Context context, String deviceId, int channel, int index) {
        Logger.logFormatted("getThumbnailFullPath(%s, %d, %d)", deviceId, channel, index);

        String path;
        // Index 0 gives "<channel>.jpg", other indexes "<channel>_<index>.jpg", so channel 2,
        // index 3 gives 2_3.jpg.
        if (index == 0) {
            path = String.format(Locale.getDefault(), "%s/%s/%s/%s/%d.jpg", AppDirProvider.getAppRoot(context), "thumbnail", deviceId, "device", channel);
        } else {
            path = String.format(Locale.getDefault(), "%s/%s/%s/%s/%d_%d.jpg", AppDirProvider.getAppRoot(context), "thumbnail", deviceId, "device", channel, index);
        }

        FileUtils.createParentDir(path);
        return path;
    }

    public static String getTimeScalePath(Context context, String deviceId, int channel, String dateTime) {
        // No directory is created here; the base path comes from SdkFileUtil.getTimeScaleFullPath
        // with ".jpeg" appended.
        return SdkFileUtil.getTimeScaleFullPath(context, deviceId, channel, dateTime) + ".jpeg";
    }

    public static String getCapturePath(Context context, String deviceId, int channel) {
        // One millisecond timestamp picks both the day folder and the file name, so calls within
        // the same millisecond return the same path.
        long timestamp = System.currentTimeMillis();
        String path = String.format(Locale.getDefault(), "%s/%s/%s/%d/%s/%d.jpg", AppDirProvider.getAppRoot(context), "capture", deviceId, channel,
                TimeFormatter.formatMillisLong(timestamp), timestamp);
        FileUtils.createParentDir(path);
        return path;
    }

    public static String getCaptureFilePath(Context context, String deviceId, int channel, String encrypt, String prefix, int index, boolean isClip) {
        long timestamp = System.currentTimeMillis();
        String filePath = String.format(Locale.getDefault(), "%s/%s/%s/%d/%s/",
                AppDirProvider.getAppRoot(context), "capture", deviceId, channel,
                TimeFormatter.formatMillisLong(timestamp)
        );
        // The name is prefix_encrypt_<local time>.
        String fileName = String.format("%s_%s_%s", prefix, encrypt, TimeFormatter.formatMillisLocalTime(timestamp));
        // Clip parts get a letter suffix from the index: 0 gives _A, 1 gives _B, up to 25 giving
        // _Z.
        if (isClip) fileName = String.format("%s_%c", fileName, (char) ('A' + index));
        filePath = String.format(Locale.getDefault(), "%s%s%s", filePath, fileName, ".jpg");
        FileUtils.createParentDir(filePath);
        return filePath;
    }

    public static String getRecordFilePath(Context context, String deviceId, int channel, long startTime, String encrypt, String prefix, int index, boolean isClip) {
        // The given start time, not the current time, picks the folder and name, so the same
        // inputs always give the same path.
        String filePath = String.format(Locale.getDefault(), "%s/%s/%s/%d/%s/", AppDirProvider.getAppRoot(context), "record", deviceId, channel, TimeFormatter.formatMillisLong(startTime));
        String fileName = String.format("%s_%s_%s", prefix, encrypt, TimeFormatter.formatMillisLocalTime(startTime));
        if (isClip) fileName = String.format("%s_%c", fileName, (char) ('A' + index));
        filePath = String.format(Locale.getDefault(), "%s%s", filePath, fileName);
        filePath = String.format(Locale.getDefault(), "%s.mp4", filePath);
        FileUtils.createParentDir(filePath);
        return filePath;
    }

    public static String getRecordVideoPath(Context context, String deviceId, int channel) {
        long timestamp = System.currentTimeMillis();
        String path = String.format(Locale.getDefault(), "%s/%s/%s/%d/%s/%d.mp4", AppDirProvider.getAppRoot(context), "record", deviceId, channel,
                TimeFormatter.formatMillisLong(timestamp), timestamp);
        FileUtils.createParentDir(path);
        return path;
    }

    /**
     * Same layout as getRecordFilePath, but takes the current time and puts ch where the encrypt
     * value goes.
     */
    public static String getRecordPath(Context context, String deviceId, int channel, String ch, String prefix, int index, boolean isClip) {
        long timestamp = System.currentTimeMillis();

        String path = String.format(Locale.getDefault(), "%s/%s/%s/%d/%s/%s_%s_%s", AppDirProvider.getAppRoot(context), "record", deviceId, channel,
                TimeFormatter.formatMillisLong(timestamp), prefix, ch, TimeFormatter.formatMillisLocalTime(timestamp));

        if (isClip) path = String.format("%s_%c", path, (char) ('A' + index));

        path = String.format(Locale.getDefault(), "%s.mp4", path);
        FileUtils.createParentDir(path);
        return path;
    }

    public static String getDownloadFilePath(Context context, String FilePath) {

        // getDownloadTempDir creates the temp directory as a side effect.
        String tempDir = getDownloadTempDir(context);
        long date = System.currentTimeMillis();
        String dateStr = DateUtils.formatWithPattern("yyyyMMdd_HHmmss_SSS", date);
        String fileName = "";
        if (FilePath != null) {
            // Keeps the last path segment and drops any query, so "a/b/v.mp4?x=1" becomes "v.mp4";
            // a null value, or one without '/', leaves the name empty.
            if (FilePath.contains("/")) fileName = FilePath.substring(FilePath.lastIndexOf('/') + 1);
            if (fileName.contains("?")) fileName = fileName.substring(0, fileName.indexOf("?"));
        }

        // The timestamp goes before the last extension: "v.mp4" becomes "v_<stamp>.mp4", "clip"
        // becomes "clip_<stamp>", and an empty name becomes "_<stamp>".
        if (fileName.contains(".")) {
            int index = fileName.lastIndexOf(".");
            fileName = fileName.substring(0, index) + "_" + dateStr + fileName.substring(index);
        } else {
            fileName = fileName + "_" + dateStr;
        }

        String path = String.format(Locale.getDefault(), "%s/%s", tempDir, fileName);
        FileUtils.createParentDir(path);
        return path;

    }

    public static String getDownloadTempDir(Context context) {
        String path = String.format(Locale.getDefault(), "%s/%s/%s/", AppDirProvider.getAppRoot(context), "download", "temp");
        FileUtils.createDir(path);
        return path;
    }

    public static String getUnionPicturePath(Context context, String unionId, int ts) {
        // Layout is root/union/<unionId>/<ts>_union.jpg.
        String filePath = String.format(Locale.getDefault(), "%s/%s/%s/%d_%s.jpg", AppDirProvider.getAppRoot(context), "union", unionId, (long) ts, "union");
        FileUtils.createParentDir(filePath);
        return filePath;
    }

    public static String getUnionTempDir(Context context, String unionId){
        // Returns the same folder that getUnionTempPicturePath writes its per-channel images into.
        String filePath = String.format(Locale.getDefault(),"%s/%s/%s/temp",AppDirProvider.getAppRoot(context),"union",unionId);
        FileUtils.createDir(filePath);
        return filePath;
    }

    public static String getUnionTempPicturePath(Context context, String unionId, int channel) {
        String filePath = String.format(Locale.getDefault(), "%s/%s/%s/temp/%d.jpg", AppDirProvider.getAppRoot(context), "union", unionId, channel);
        FileUtils.createParentDir(filePath);
        return filePath;
    }

    /**
     * download the video file and check if exists before download
     */
    private static void downloadFile(FragmentActivity context, String fileName, String urlPath) {

        // Does nothing if a file with this name is already in the files directory.
        boolean fileExist = fileExists(context, fileName);
        if (!fileExist) {

            File tmpFile = null;
            try {
                File filesDir = getFilesDirFile(context, fileName);
                // Writing to a temp file and then renaming means the final name appears only after
                // the whole body is written, so fileExists and getOrDownloadVideo never pick up a
                // partial download.
                tmpFile = File.createTempFile(fileName, ".tmp", context.getFilesDir());
                // The URL passes through RetrofitManager.onServer before it is opened.
                try (InputStream inputStream = new URL(RetrofitManager.onServer(urlPath)).openStream();
                     OutputStream outputStream = new FileOutputStream(tmpFile)) {

                    byte[] buffer = new byte[4096];
                    int bytesRead;
                    while ((bytesRead = inputStream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, bytesRead);
                    }
                    outputStream.flush();

                }
                // If the rename fails the temp file is removed, leaving no local copy, so a later
                // call downloads again.
                if (!tmpFile.renameTo(filesDir)) {
                    tmpFile.delete();
                }
            } catch (IOException e) {
                e.printStackTrace();
                // On any I/O failure the partial temp file is removed.
                if (tmpFile != null) {
                    tmpFile.delete();
                }
            }
        }
    }

    private static File getFilesDirFile(FragmentActivity context, String fileName) {
        return new File(context.getFilesDir(), fileName);
    }

    private static boolean fileExists(FragmentActivity context, String fileName) {
        File file = getFilesDirFile(context, fileName);
        return file.exists();
    }

    /**
     * get the video source, from the local file if saved, otherwise from the url
     *
     * @param fileName video file saved locally
     * @param url      video url
     */
    public static VideoMediaSource getOrDownloadVideo(FragmentActivity context, String fileName, String url) {
        VideoMediaSource source;
        File saveFile = getFilesDirFile(context, fileName);
        // With a saved copy the local file URI is used; otherwise this call streams from the URL
        // and starts a download so later calls find the file.
        if (saveFile.exists()) {
            source = VideoMediaSource.fromUri(Uri.fromFile(saveFile));
        } else {

            source = VideoMediaSource.fromUri(Uri.parse(url));
            //local not exists, download the video from server
            ThreadExeUtil.execGlobal("DownloadVideo", new Runnable() {
                @Override
                public void run() {
                    downloadFile(context, fileName, url);
                }
            });
        }
        return source;
    }

    public static String formatS3LogFileName(String accountName, String packName, String osName, String logLevel, String versionName) {
        String timeNow = TimeFormatter.formatMillisLocal(System.currentTimeMillis());
        Logger.logMessage("BizFileUtil formatS3LogFileName - account: " + accountName + " appName: " + packName + " osName: " + osName + " logType: "
            + logLevel + " devType: " + versionName + " dateTimeStr: " + timeNow);
        // Spaces are removed from the account and package names, and the two marker strings are
        // stripped from the account. The result is account_package_os_level_version_<time>.zip.
        String fileName = accountName.replaceAll(" ", "").replaceAll("#brandalpha#", "").replaceAll("#brandbeta#", "")
            + "_" + packName.replaceAll(" ", "") + "_" + osName + "_" + logLevel + "_" + versionName;

        fileName = fileName + "_" + timeNow + ".zip";
        Logger.logMessage("BizFileUtil formatS3LogFileName - formatName: " + fileName);
        return fileName;
    }

    public static String getAccountDir(Context context, String accountName) {
        String path = String.format(Locale.getDefault(), "%s/%s/%s/", AppDirProvider.getAppRoot(context), "account", accountName);
        FileUtils.createDir(path);
        return path;
    }

    public static String getPushImagePath(Context context, IpcNotiMsgInfo msgInfo) {
        // A null context throws at once; a null message, or an image URL that is empty or just
        // "_", returns null.
        Objects.requireNonNull(context);
        if (msgInfo == null) return null;

        String imgUrl = msgInfo.getImageUrl();
        if (TextUtils.isEmpty(imgUrl) || "_".equals(imgUrl.trim())) return null;

        long beginTime = msgInfo.getBeginTime();
        // beginTime is in seconds and is scaled to milliseconds for the date folder.
        String date = DateUtils.formatLocalizedMillis(beginTime * 1000);

        String imgSuffix = ".jpg";
        // The suffix is everything from the URL's last '.', so ".../x.png" gives
        // "<beginTime>.png", and a URL with no dot gets ".jpg".
        if (imgUrl.contains(".")) imgSuffix = imgUrl.substring(imgUrl.lastIndexOf("."));
        String imgName = beginTime + imgSuffix;

        String pushTempDir = getPushTempDir(context);
        String path = String.format("%s/%s/%s/%s", pushTempDir, date, msgInfo.getDeviceId(), imgName);
        // Device id and suffix come from the message, so the path is rejected with null when it
        // resolves outside the push temp directory, such as a device id of "..".
        if (!isInsideDir(pushTempDir, path)) return null;
        return path;
    }

    private static boolean isInsideDir(String baseDir, String path) {
        try {
            String basePath = new File(baseDir).getCanonicalPath();
            String targetPath = new File(path).getCanonicalPath();
            // Comparing against base plus separator stops a sibling such as ".../push2" from
            // matching ".../push"; the canonical form also drops the trailing slash of
            // pushTempDir.
            return targetPath.startsWith(basePath + File.separator);
        } catch (IOException e) {
            // A path that cannot be made canonical counts as outside.
            return false;
        }
    }

    public static String getPushTempDir(Context context) {
        String storageRoot = AppDirProvider.getStorageRoot(context);
        String rootDir;
        // When no storage root is available, push images go under the app cache directory.
        if (TextUtils.isEmpty(storageRoot)) {
            rootDir = context.getCacheDir().getAbsolutePath();
        } else {
            rootDir = storageRoot;
        }

        String path = String.format(Locale.getDefault(), "%s/%s/%s/", rootDir, "temp", "push");
        FileUtils.createDir(path);
        return path;
    }

}
