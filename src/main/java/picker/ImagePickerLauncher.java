/*
 * Starts one of two system activities for a picture, the gallery picker or a camera app, through
 * an ActivityResultHost. The listener is registered under a fixed request code before the start,
 * so the host can route the result back. The camera path first makes sure the target folder
 * exists. It then turns the file into a content uri that the camera app may write. A missing
 * handler activity is logged, not thrown.
 */
package picker;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.un.componentax.act.ActivityResultHost;
import com.un.componentax.act.ActivityResultListener;

import java.io.File;

import logging.Logger;

/**
 * Opens the system picture picker or the camera; the result goes to the listener.
 */
public final class ImagePickerLauncher {

    /**
     * The request code tells the host which listener gets a result, so the two codes must differ.
     */
    public static final int REQUEST_ALBUM = 0x5A01;

    public static final int REQUEST_CAMERA = 0x5A02;

    private ImagePickerLauncher() {
    }

    /**
     * The picked picture's uri comes as the result's data.
     */
    public static void launchAlbum(ActivityResultHost host, ActivityResultListener listener) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        // Registered before starting, so the result cannot come back before a listener is in
        // place.
        host.addActivityResult(REQUEST_ALBUM, listener);
        try {
            host.startActivityForResult(intent, REQUEST_ALBUM);
        } catch (android.content.ActivityNotFoundException e) {
            Logger.warn("[ImagePickerLauncher]launchAlbum() no picker: " + e);
        }
    }

    /**
     * The camera writes the photo to path, handed out through the app's file provider
     * (authority: package name + ".fileProvider").
     */
    public static void launchCamera(ActivityResultHost host, String path, ActivityResultListener listener) {
        File file = new File(path);
        File parent = file.getParentFile();
        // The camera app cannot create folders in the app's storage, so missing parent folders are
        // made here first.
        if (parent != null && !parent.isDirectory()) {
            parent.mkdirs();
        }
        // getUriForFile throws IllegalArgumentException when the file lies outside the paths the
        // provider declares.
        Uri uri = FileProvider.getUriForFile(host, host.getPackageName() + ".fileProvider", file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // The grant flags let the camera app write through the content uri without a storage
        // permission of its own.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        host.addActivityResult(REQUEST_CAMERA, listener);
        try {
            host.startActivityForResult(intent, REQUEST_CAMERA);
        } catch (android.content.ActivityNotFoundException e) {
            Logger.warn("[ImagePickerLauncher]launchCamera() no camera app: " + e);
        }
    }
}
