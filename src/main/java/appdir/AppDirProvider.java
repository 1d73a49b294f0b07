/*
 * Resolves the app's storage root path; all four public methods return the same getAppRoot result.
 */
package appdir;

import android.content.Context;

import java.io.File;

/**
 * The app's own storage root: its folder on external storage, or its internal files folder when
 * there is no external storage.
 */
public final class AppDirProvider {

    private AppDirProvider() {
    }

    public static String getAppRoot(Context context) {
        File dir = context.getExternalFilesDir(null);
        // getExternalFilesDir gives null when shared storage is unavailable, and the internal
        // files folder is used instead.
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath();
    }

    public static String getAppDir(Context context) {
        return getAppRoot(context);
    }

    public static String getStorageRoot(Context context) {
        return getAppRoot(context);
    }

    public static String getRootDir(Context context) {
        return getAppRoot(context);
    }
}
