/*
 * Static helpers that read window and system bar sizes in pixels. On Android R and above they read
 * the current window metrics and insets; on older releases they read the default display or the
 * system dimension resources. The size getters return -1 when no window manager is available.
 */
package dimen;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Insets;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.WindowMetrics;

public abstract class ScreenMetrics {
	
	public static int getScreenWidth(Context context) {
		WindowManager wm = getWindowManager(context);
		if (wm == null) {
			// -1 signals that the window manager was unavailable, not a real size.
			return -1;
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
			WindowMetrics windowMetrics = wm.getCurrentWindowMetrics();
			Rect bounds = windowMetrics.getBounds();
			Insets systemBarInsets = windowMetrics.getWindowInsets()
					.getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());
			// System bar insets are taken ignoring visibility, so bars that are hidden are still
			// subtracted. For example, a 1080-wide window with no side insets gives 1080.
			return bounds.width() - systemBarInsets.left - systemBarInsets.right;
		} else {
			Point size = new Point();
			wm.getDefaultDisplay().getSize(size);
			// On older releases getSize reports the app's usable display area rather than the
			// physical size.
			return size.x;
		}
	}

	public static int getScreenHeight(Context context) {
		WindowManager wm = getWindowManager(context);
		if (wm == null) {
			return -1;
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
			WindowMetrics windowMetrics = wm.getCurrentWindowMetrics();
			Rect bounds = windowMetrics.getBounds();
			Insets systemBarInsets = windowMetrics.getWindowInsets()
					.getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());
			return bounds.height() - systemBarInsets.top - systemBarInsets.bottom;
		} else {
			Point size = new Point();
			wm.getDefaultDisplay().getSize(size);
			return size.y;
		}
	}

	public static int getRealScreenHeight(Context context) {
		WindowManager wm = getWindowManager(context);
		if (wm == null) {
			return -1;
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
			// This returns the full window bounds with no insets subtracted, unlike
			// getScreenHeight.
			return wm.getCurrentWindowMetrics().getBounds().height();
		} else {
			Point size = new Point();
			wm.getDefaultDisplay().getRealSize(size);
			return size.y;
		}
	}

	public static float getStatusBarHeight(Context context) {
		// Unlike the size getters, this has no null check on the window manager.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
			WindowManager wm = getWindowManager(context);
			return wm.getCurrentWindowMetrics().getWindowInsets()
					.getInsetsIgnoringVisibility(WindowInsets.Type.statusBars()).top;
		} else {
			Resources resources = context.getResources();
			// Looks up the platform's own dimension resource by name; an id of 0 means it was not
			// found, so the height falls back to 0.
			int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
			return (resourceId > 0) ? resources.getDimensionPixelSize(resourceId) : 0;
		}
	}

	public static int getNavigationBarHeight(Context context) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
			WindowManager wm = getWindowManager(context);
			Insets systemBarInsets = wm.getCurrentWindowMetrics().getWindowInsets()
					.getInsetsIgnoringVisibility(WindowInsets.Type.navigationBars() | WindowInsets.Type.displayCutout());
			return systemBarInsets.bottom;
		} else {
			Resources resources = context.getResources();
			int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
			return (resourceId > 0) ? resources.getDimensionPixelSize(resourceId) : 0;
		}
	}

	/**
	 * The cast result may be null; the size getters check for that case.
	 */
	private static WindowManager getWindowManager(Context context) {
		return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
	}
}
