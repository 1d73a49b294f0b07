/*
 * Runs a content provider under the media store authority, backed by an in-memory SQLite table
 * named files and a cache directory that holds each item's bytes. Every row records its
 * collection, which is the URI path without a trailing numeric id. Queries, updates and deletes
 * are confined to that collection and, for an item URI, to that one row. insert must run before
 * any stream is opened on an item: it creates the row, names the item's file, and registers stream
 * suppliers for the returned URI with Robolectric's shadow resolver.
 */
package com.pw.app.ipcpro;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stands for the system's media store, which Robolectric does not have: the shared pictures and
 * videos the app files with MediaSaver (insert, write, query by relative path, delete), kept in a
 * table with their bytes in files.
 */
public class TestMediaStore extends ContentProvider {
    /**
     * In-memory database, so its rows live only as long as this provider instance.
     */
    private SQLiteDatabase db;
    /**
     * Directory under the app's cache that holds one file per inserted item.
     */
    private File dir;

    /** Registers the media store for this test. */
    public static void install() {
        // Robolectric builds the provider and runs onCreate, so the table exists before the first
        // resolver call reaches this authority.
        Robolectric.setupContentProvider(TestMediaStore.class, MediaStore.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        // A null factory with create gives an in-memory database with no file on disk.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, collection TEXT, "
                + "_display_name TEXT, mime_type TEXT, relative_path TEXT, is_pending INTEGER DEFAULT 0, "
                + "date_added INTEGER, _data TEXT, kind INTEGER, image_id INTEGER, video_id INTEGER)");
        dir = new File(getContext().getCacheDir(), "media-store");
        // Succeeds when the directory already exists or can be made; a false result tells the
        // framework the provider failed to start.
        return dir.isDirectory() || dir.mkdirs();
    }

    /**
     * An item URI ends in an all-digit segment, as in /external/images/media/12; a collection URI
     * such as /external/images/media does not.
     */
    private static boolean hasId(Uri uri) {
        return uri.getLastPathSegment() != null && uri.getLastPathSegment().matches("\\d+");
    }

    private static String collection(Uri uri) {
        String path = uri.getPath();
        // For /external/images/media/12 this gives /external/images/media, so an item and its
        // collection share one collection value.
        return hasId(uri) ? path.substring(0, path.lastIndexOf('/')) : path;
    }

    private static String where(Uri uri, String selection) {
        // Single quotes in the path are doubled so the path stays one SQL string literal.
        String where = "collection = '" + collection(uri).replace("'", "''") + "'";
        if (hasId(uri)) {
            where += " AND _id = " + ContentUris.parseId(uri);
        }
        // The caller's selection is wrapped in parentheses, so a selection such as "a OR b"
        // becomes "collection = '…' AND (a OR b)" and cannot reach rows outside the scope.
        return selection == null ? where : where + " AND (" + selection + ")";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Works on a copy so the caller's values are not changed by the columns added here.
        ContentValues row = new ContentValues(values);
        row.put("collection", collection(uri));
        // date_added is stored in seconds, not milliseconds.
        row.put("date_added", System.currentTimeMillis() / 1000);
        // The row is inserted first because its new id is needed to name the file; _data is filled
        // in afterwards by a second update.
        long id = db.insert("files", null, row);
        // Prefixing the id keeps two items with the same display name apart, for example 5-a.jpg
        // and 6-a.jpg.
        File file = new File(dir, id + "-" + values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        ContentValues data = new ContentValues();
        data.put("_data", file.getPath());
        db.update("files", data, "_id = " + id, null);
        Uri item = ContentUris.withAppendedId(uri, id);
        // Its bytes are read and written through the resolver's streams (no file descriptors).
        ShadowContentResolver resolver = shadowOf(getContext().getContentResolver());
        // Each open builds a new stream on the same file, so a writer and a later reader of the
        // item see the same bytes.
        resolver.registerOutputStreamSupplier(item, () -> open(() -> new FileOutputStream(file)));
        resolver.registerInputStreamSupplier(item, () -> open(() -> new FileInputStream(file)));
        return item;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        // Projection, args and sort order are passed through unchanged; only the where clause is
        // narrowed to the URI's scope.
        return db.query("files", projection, where(uri, selection), args, null, null, sortOrder);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return db.update("files", values, where(uri, selection), args);
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return db.delete("files", where(uri, selection), args);
    }

    private interface Opener<T> {
        T open() throws IOException;
    }

    /**
     * Stream suppliers cannot throw checked exceptions, so an IOException from opening the file is
     * rethrown as UncheckedIOException.
     */
    private static <T> T open(Opener<T> opener) {
        try {
            return opener.open();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public String getType(Uri uri) {
        // Returns the mime_type of the first matching row, or null when no row matches; for a
        // collection URI that is the first row of the collection.
        try (Cursor c = query(uri, new String[]{"mime_type"}, null, null, null)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }
}
