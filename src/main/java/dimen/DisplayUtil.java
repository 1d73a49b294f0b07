/*
 * Converts dp and sp to pixels with TypedValue against the resources' display metrics, and reads
 * screen size and window metrics. Most methods are aliases that end in dpToPxFloat, dpToPx or
 * getDisplayMetrics. hideSystemBars makes an activity full-screen through the AndroidX insets
 * controller.
 */
package dimen;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

/**
 * dp/sp to pixel conversion and display metrics. Integer results are rounded to the nearest pixel.
 */
public abstract class DisplayUtil {

    /**
     * Pixels equal dp times the density, so at density 2.625 a value of 10dp gives 26.25.
     */
    public static float dpToPxFloat(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the cast rounds positive values to the nearest pixel: 26.25 becomes
        // 26, and 4dp at 2.625 gives 10.5, which becomes 11.
        return (int) (dpToPxFloat(context, dp) + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int toPx(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static float dp2pxFloat(Context context, float dp) {
        return dpToPxFloat(context, dp);
    }

    public static float dipToPxFloat(Context context, float dp) {
        return dpToPxFloat(context, dp);
    }

    /**
     * Uses the scaled density, so the result also follows the user's font size setting.
     */
    public static float spToPx(Context context, float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    /** The metrics of the window manager's default display. */
    public static DisplayMetrics getDisplayMetrics(WindowManager wm) {
        // Reads the default display of the given window manager, not the resources of a context.
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

    public static DisplayMetrics getMetrics(WindowManager wm) {
        return getDisplayMetrics(wm);
    }

    public static DisplayMetrics getWindowDisplayMetrics(WindowManager wm) {
        return getDisplayMetrics(wm);
    }

    public static DisplayMetrics getActivityDisplayMetrics(Activity activity) {
        return getDisplayMetrics(activity.getWindowManager());
    }

    /**
     * Width and height come from the resource metrics and follow the current orientation.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** Hides the status and navigation bars; a swipe shows them for a while. */
    public static void hideSystemBars(Activity activity) {
        Window window = activity.getWindow();
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(window, window.getDecorView());
        // The behaviour is set before hiding, so that a swipe brings the bars back only for a
        // while.
        controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        controller.hide(WindowInsetsCompat.Type.systemBars());
    }
}
