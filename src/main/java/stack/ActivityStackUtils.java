/*
 * Walks AppProject's activity list and finishes each activity that is neither keep nor already
 * finishing.
 */
package stack;

import android.app.Activity;

import com.pw.app.ipcpro.component.base.AppProject;

/**
 * Operations on the app's open activities.
 */
public final class ActivityStackUtils {

    private ActivityStackUtils() {
    }

    /**
     * Finishes every open activity except keep.
     */
    public static void finishOthers(Activity keep) {
        for (Activity activity : AppProject.getActivities()) {
            // Reference comparison spares exactly the given instance, and skipping activities
            // already finishing avoids calling finish twice.
            if (activity != keep && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
