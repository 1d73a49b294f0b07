/*
 * Lets a user pick an image from the album or take one with the camera, keeps it under the current
 * account's directory, and passes the decoded Bitmap and its file path to a TakePhotoCallback. The
 * public entry points first obtain the needed runtime permissions through PermissionUtils, which
 * differ by Android version, then call startAlbumPick or startCameraCapture. Album results are
 * decoded and saved inside the result listener. Camera results are decoded on a background thread,
 * rotated according to EXIF, and reported back on the UI thread. Failures are reported through
 * onTakePhotoResultFailed with a short reason string.
 */
package com.pw.app.ipcpro.helper;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.blankj.utilcode.util.PermissionUtils;
import com.pw.app.ipcpro.model.datarepo.account.LocalAccountInfoSource;
import com.pw.app.ipcpro.utils.ImageUtil;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.thread.ThreadExeUtil;

import java.io.File;
import java.io.IOException;
import java.util.List;

import androidx.fragment.app.FragmentActivity;
import com.un.componentax.act.ActivityResultHost;
import com.un.componentax.act.ActivityResultListener;
import compat.AndroidVersionHelper;
import logging.Logger;
import picker.ImagePickerLauncher;
import app.storage.FilePaths;

public abstract class PhotoHelper {

    public static void pickPhotoFromAlbum(final FragmentActivity activity, final TakePhotoCallback callback) {
        // On Android 10 and above the album is opened without requesting STORAGE first.
        if (AndroidVersionHelper.isAndroidVersion10OrHigher()) {
            startAlbumPick(activity, callback);
        } else {
            if (!PermissionUtils.isGranted("STORAGE")) {
                PermissionUtils.permission("STORAGE").callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        startAlbumPick(activity, callback);
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                        callback.onTakePhotoResultFailed("permission onDenied: " + permissionsDenied);
                    }
                }).request();
            } else {
                startAlbumPick(activity, callback);
            }
        }
    }

    public static void takePhotoWithCamera(final FragmentActivity activity, final TakePhotoCallback callback) {
        // On Android 10 and above only CAMERA is requested. Below that, both STORAGE and CAMERA
        // must be granted before the camera starts.
        if (AndroidVersionHelper.isAndroidVersion10OrHigher()) {
            if (!PermissionUtils.isGranted("CAMERA")) {
                PermissionUtils.permission("CAMERA").callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        startCameraCapture(activity, callback);
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                        callback.onTakePhotoResultFailed("permission onDenied: " + permissionsDenied);
                    }
                }).request();
            } else {
                startCameraCapture(activity, callback);
            }
        } else {
            if (!PermissionUtils.isGranted("STORAGE", "CAMERA")) {
                PermissionUtils.permission("STORAGE", "CAMERA").callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        // Re-checks that both permissions are granted before launching the camera.
                        if (PermissionUtils.isGranted("STORAGE", "CAMERA")) {
                            startCameraCapture(activity, callback);
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                        callback.onTakePhotoResultFailed("permission onDenied: " + permissionsDenied);
                    }
                }).request();
            } else {
                startCameraCapture(activity, callback);
            }
        }
    }

    static void startAlbumPick(FragmentActivity activity, final TakePhotoCallback callback) {
        // Files go under the current user's account directory. The album image is named after the
        // current timestamp, for example "1700000000000.jpg".
        final String dir = FilePaths.getAccountDir(activity, AppClient.getInstance().getUserName());
        // 相册获取的 图片 名称使用时间戳
        final String name = System.currentTimeMillis() + ".jpg";
        // The activity is cast to ActivityResultHost, so callers must pass an activity that
        // implements it, or a ClassCastException is thrown.
        ImagePickerLauncher.launchAlbum((ActivityResultHost) activity, new ActivityResultListener() {
            @Override
            public void onActivityResult(int code, int resultCode, Intent data) {
                // resultCode is not checked. A null data intent is the only failure signal for
                // this step.
                if (data != null) {
                    Bitmap bitmap = null;
                    Uri selectedImage = data.getData();
                    if (selectedImage == null) {
                        callback.onTakePhotoResultFailed("selectedImage uri is null");
                        return;
                    }
                    try {
                        // The path is formed by plain concatenation, so the directory string must
                        // already end with a separator.
                        File file = new File(dir + name);
                        // An empty file is created first. If createNewFile returns false, the
                        // failure callback fires and nothing is decoded.
                        if (!file.exists()) {
                            boolean isSuccess = file.createNewFile();
                            if (!isSuccess) {
                                callback.onTakePhotoResultFailed("create photo file failed");
                                return;
                            }
                        }
                        bitmap = MediaStore.Images.Media.getBitmap(activity.getContentResolver(), selectedImage);
                        // The decoded image is saved through LocalAccountInfoSource under the same
                        // dir and name that are reported as the path on success.
                        LocalAccountInfoSource.getInstance().saveBitmap(dir, name, bitmap);
                    } catch (IOException e) {
                        // An IOException is only logged. If it happens before decoding finishes,
                        // bitmap stays null and the failure callback below fires.
                        Logger.debug("PhotoHelper toAlbumTakePhoto - IOException: " + e);
                    }
                    if (bitmap == null) {
                        callback.onTakePhotoResultFailed("bitmap is null");
                    } else {
                        callback.onTakePhotoSuccess(bitmap, dir + name);
                    }
                } else {
                    callback.onTakePhotoResultFailed("onActivityResult data is null");
                }
            }
        });
    }

    static void startCameraCapture(FragmentActivity activity, final TakePhotoCallback callback) {
        String dir = FilePaths.getAccountDir(activity, AppClient.getInstance().getUserName());
        // The same path is handed to the camera as its output location and read back in the
        // listener, so the two must stay identical.
        final String path = dir + System.currentTimeMillis() + ".jpg";
        ImagePickerLauncher.launchCamera((ActivityResultHost) activity, path, new ActivityResultListener() {
            @Override
            public void onActivityResult(int code, int resultCode, Intent data) {
                // Decoding, EXIF reading and re-saving run on a global background executor.
                // notifySuccess and notifyFailed post the callback to the UI thread.
                ThreadExeUtil.execGlobal("CameraPhoto-Result", new Runnable() {

                    // Holds the decoded or rotated bitmap between the try block and the final
                    // success or failure decision in run().
                    private Bitmap resultBitmap = null;

                    void notifySuccess(final Bitmap bitmap, final String path) {
                        ThreadExeUtil.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                callback.onTakePhotoSuccess(bitmap, path);
                            }
                        });
                    }

                    void notifyFailed(final String message) {
                        ThreadExeUtil.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                callback.onTakePhotoResultFailed(message);
                            }
                        });
                    }

                    @Override
                    public void run() {
                        try {
                            File file = new File(path);
                            // If the camera wrote no file, for example because capture did not
                            // complete, the failure callback fires without decoding.
                            if (!file.exists()) {
                                notifyFailed("camera photo file not exists");
                                return;
                            }

                            this.resultBitmap = MediaStore.Images.Media.getBitmap(activity.getContentResolver(), Uri.fromFile(file));
                            if (this.resultBitmap != null) {
                                // 根据 exif 中的旋转角度修正图片方向，并写回文件
                                int angle = ImageUtil.readExifRotation(path);
                                boolean isSave = false;
                                // Rotation happens only for a non-zero EXIF angle. The rotated
                                // bitmap replaces the decoded one only if saving it back at JPEG
                                // quality 100 succeeds. Otherwise the unrotated bitmap is
                                // delivered and the file keeps its original pixels.
                                if (angle != 0) {
                                    Bitmap tempBitmap = ImageUtil.rotateBitmap(this.resultBitmap, angle);
                                    isSave = ImageUtil.saveBitmapToFile(tempBitmap, path, Bitmap.CompressFormat.JPEG, 100);
                                    if (isSave && tempBitmap != null) {
                                        this.resultBitmap = tempBitmap;
                                    }
                                }
                                Logger.info("[PhotoHelper]onActivityResult() toCameraTakePhoto. path=[" + path + "], angle = [" + angle + "], save=[" + isSave + "].");
                            }
                        } catch (IOException e) {
                            Logger.debug("PhotoHelper toCameraTakePhoto - IOException: " + e);
                        }
                        // A null bitmap from a decode failure or a caught IOException ends in the
                        // failure callback.
                        if (this.resultBitmap == null) {
                            notifyFailed("bitmap is null");
                            return;
                        }
                        notifySuccess(this.resultBitmap, path);
                    }
                });
            }
        });
    }


    /**
     * For camera captures both methods are called on the UI thread. For album picks they run on
     * the thread that delivers the activity result.
     */
    public interface TakePhotoCallback {
        void onTakePhotoSuccess(Bitmap bitmap, String path);

        void onTakePhotoResultFailed(String msg);
    }
}
