/*
 * Copies a file into the shared media store and finds and deletes entries there, choosing the
 * images or video collection by the file's MIME type. From Android 10, saveFile inserts a pending
 * row, streams the file into it and then clears the pending flag. Before that, it copies into a
 * folder under external storage and asks the media scanner to index the copy. queryMedia gathers
 * rows of both collections as MediaItem objects, and deleteDir feeds their ids back to
 * deleteMedia. The other save and delete names forward to saveFile and deleteMedia unchanged.
 */
package media;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import logging.Logger;

/**
 * Copies the app's pictures and videos into the shared media store, under a relative folder such
 * as "Pictures/<app>/<user>/", and finds and deletes them there. From Android 10 this goes through
 * MediaStore; before, through the public folders and the media scanner.
 */
public final class MediaSaver {

    private MediaSaver() {
    }

    private static String mimeTypeOf(String path) {
        String ext = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(new File(path)).toString());
        // When MimeTypeMap knows no type for the extension, the suffix checks below decide, and
        // any other file is taken as image/jpeg; for example, "a.xyz" gives image/jpeg.
        String mime = ext == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase(Locale.ROOT));
        if (mime != null) {
            return mime;
        }
        String lower = path.toLowerCase(Locale.ROOT);
        if (lower.endsWith(".mp4")) {
            return "video/mp4";
        }
        if (lower.endsWith(".png")) {
            return "image/png";
        }
        return "image/jpeg";
    }

    private static Uri collectionOf(String mimeType) {
        return mimeType != null && mimeType.startsWith("video/")
                ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    }

    /**
     * Copies the file at srcPath into relativeDir of the media store; returns false when the
     * file is missing or the copy fails.
     */
    public static boolean saveFile(Context context, String srcPath, String relativeDir) {
        File src = new File(srcPath);
        if (!src.isFile()) {
            Logger.warn("[MediaSaver]saveFile() no file: " + srcPath);
            return false;
        }
        String mimeType = mimeTypeOf(srcPath);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentResolver resolver = context.getContentResolver();
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, src.getName());
            values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, relativeDir);
            // IS_PENDING 1 keeps the new row hidden from other apps until the copy is done and the
            // flag is reset below.
            values.put(MediaStore.MediaColumns.IS_PENDING, 1);
            Uri uri = resolver.insert(collectionOf(mimeType), values);
            if (uri == null) {
                Logger.warn("[MediaSaver]saveFile() insert failed: " + relativeDir);
                return false;
            }
            // If the output stream is null or the copy fails, the inserted row is deleted, so no
            // empty pending entry remains.
            try (InputStream in = new FileInputStream(src); OutputStream out = resolver.openOutputStream(uri)) {
                if (out == null) {
                    resolver.delete(uri, null, null);
                    return false;
                }
                copy(in, out);
            } catch (IOException e) {
                Logger.error("[MediaSaver]saveFile() copy failed: " + e);
                resolver.delete(uri, null, null);
                return false;
            }
            // values now holds only IS_PENDING 0, so the update publishes the item without
            // touching its name or folder.
            values.clear();
            values.put(MediaStore.MediaColumns.IS_PENDING, 0);
            resolver.update(uri, values, null, null);
            return true;
        }
        // relativeDir is resolved under the external storage root, and a file of the same name
        // there is overwritten by the FileOutputStream.
        File dir = new File(Environment.getExternalStorageDirectory(), relativeDir);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            Logger.warn("[MediaSaver]saveFile() cannot create " + dir);
            return false;
        }
        File dst = new File(dir, src.getName());
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            copy(in, out);
        } catch (IOException e) {
            Logger.error("[MediaSaver]saveFile() copy failed: " + e);
            return false;
        }
        // Scanning runs asynchronously with no callback, so the copy can appear in queries a
        // little later.
        MediaScannerConnection.scanFile(context, new String[]{dst.getAbsolutePath()}, new String[]{mimeType}, null);
        return true;
    }

    public static boolean saveToAlbum(Context context, String srcPath, String relativeDir) {
        return saveFile(context, srcPath, relativeDir);
    }

    public static boolean saveToPictures(Context context, String srcPath, String relativeDir) {
        return saveFile(context, srcPath, relativeDir);
    }

    public static boolean saveToGallery(Context context, String srcPath, String relativeDir) {
        return saveFile(context, srcPath, relativeDir);
    }

    public static boolean saveFileToDir(Context context, String srcPath, String relativeDir) {
        return saveFile(context, srcPath, relativeDir);
    }

    public static boolean saveCloudRecord(Context context, String srcPath, String relativeDir) {
        return saveFile(context, srcPath, relativeDir);
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        // Copies in 8 KB chunks until read returns -1; the callers' try-with-resources closes both
        // streams.
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        out.flush();
    }

    /**
     * The pictures and videos whose folder ends with relativeDir, for example
     * "<app>/<user>/" matches "Pictures/<app>/<user>/" and "Movies/<app>/<user>/".
     */
    public static List<MediaItem> queryMedia(Context context, String relativeDir) {
        List<MediaItem> items = new ArrayList<>();
        // Images are listed before videos, and no sort order is asked of the provider.
        query(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, relativeDir, items);
        query(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, relativeDir, items);
        return items;
    }

    private static void query(Context context, Uri collection, String relativeDir, List<MediaItem> out) {
        String[] projection = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATE_ADDED};
        String selection;
        String[] args;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            selection = MediaStore.MediaColumns.RELATIVE_PATH + " LIKE ?";
            // The pattern matches a RELATIVE_PATH ending in relativeDir, so "App/u1/" matches
            // "Pictures/App/u1/" but not "Pictures/App/u1/x/"; a % or _ inside relativeDir also
            // acts as a wildcard.
            args = new String[]{"%" + relativeDir};
        } else {
            selection = MediaStore.MediaColumns.DATA + " LIKE ?";
            // Before Android 10 the full file path in DATA is matched with relativeDir anywhere
            // after a slash, so files in subfolders match as well.
            args = new String[]{"%/" + relativeDir + "%"};
        }
        try (Cursor cursor = context.getContentResolver().query(collection, projection, selection, args, null)) {
            if (cursor == null) {
                return;
            }
            while (cursor.moveToNext()) {
                long id = cursor.getLong(0);
                String mime = cursor.getString(1);
                long addedSeconds = cursor.getLong(2);
                // DATE_ADDED is in seconds and is scaled to milliseconds, so 1000 becomes 1000000.
                out.add(new MediaItem(id, ContentUris.withAppendedId(collection, id), mime, addedSeconds * 1000L));
            }
        } catch (RuntimeException e) {
            Logger.error("[MediaSaver]query() failed: " + e);
        }
    }

    public static boolean deleteMedia(Context context, long id, String mimeType) {
        Uri uri = ContentUris.withAppendedId(collectionOf(mimeType), id);
        try {
            // True only when the provider reports at least one deleted row; the MIME type picks
            // the collection URI, as in saveFile.
            return context.getContentResolver().delete(uri, null, null) > 0;
        } catch (RuntimeException e) {
            Logger.error("[MediaSaver]deleteMedia() failed: " + e);
            return false;
        }
    }

    public static boolean delete(Context context, long id, String mimeType) {
        return deleteMedia(context, id, mimeType);
    }

    /**
     * Deletes every picture and video filed under relativeDir.
     */
    public static void deleteDir(Context context, String relativeDir) {
        for (MediaItem item : queryMedia(context, relativeDir)) {
            // Each item is deleted on its own; deleteMedia logs any failure and the loop goes on.
            deleteMedia(context, item.getId(), item.getMimeType());
        }
    }
}
