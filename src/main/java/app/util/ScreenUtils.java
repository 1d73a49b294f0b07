/*
 * Reports the display size in pixels and the system display density, using the application's
 * window manager from the utilcode library. Each size method returns -1 when that service is
 * unavailable.
 */
package app.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.view.WindowManager;

public abstract class ScreenUtils {

    /**
     * getSize gives the area available to apps, which can leave out system decoration such as the
     * navigation bar, so it may be smaller than the real size.
     */
    public static int getScreenWidth() {
        WindowManager wm = (WindowManager) com.blankj.utilcode.util.Utils.getApp().getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) return -1;
        Point point = new Point();
        wm.getDefaultDisplay().getSize(point);
        return point.x;
    }

    public static int getScreenHeight() {
        WindowManager wm = (WindowManager) com.blankj.utilcode.util.Utils.getApp().getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) return -1;
        Point point = new Point();
        // Width and height follow the current rotation, so they swap when the display turns.
        wm.getDefaultDisplay().getSize(point);
        return point.y;
    }

    public static float getDensity() {
        return Resources.getSystem().getDisplayMetrics().density;
    }

    /**
     * getRealSize gives the full pixel size of the display, with system bars included.
     */
    public static int getRealScreenWidth() {
        WindowManager wm = (WindowManager) com.blankj.utilcode.util.Utils.getApp().getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) return -1;
        Point point = new Point();
        wm.getDefaultDisplay().getRealSize(point);
        return point.x;
    }


    public static int getRealScreenHeight() {
        WindowManager wm = (WindowManager) com.blankj.utilcode.util.Utils.getApp().getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) return -1;
        Point point = new Point();
        wm.getDefaultDisplay().getRealSize(point);
        return point.y;
    }
}
