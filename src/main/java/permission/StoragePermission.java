/*
 * Answers the storage question by API level, and below Android 10 by checking
 * WRITE_EXTERNAL_STORAGE against the context held by AppContextHolder.
 */
package permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import appcontext.AppContextHolder;

/**
 * Whether the app may save pictures and videos to shared storage.
 */
public final class StoragePermission {

    private StoragePermission() {
    }

    /**
     * From Android 10 the app saves through its own folders and MediaStore, which need no
     * permission; before that WRITE_EXTERNAL_STORAGE must be granted.
     */
    public static boolean isGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return true;
        }
        // The holder may not have a context yet; the answer is then false instead of a crash.
        Context context = AppContextHolder.getContext();
        return context != null && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }
}
