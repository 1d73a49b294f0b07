/*
 * Converts dip values to pixels using the display density, with a variant that scales the result
 * down slightly.
 */
package dimen;

import android.content.Context;
import android.view.WindowManager;

public abstract class DensityUtil {

	public static int dipToPx(Context context, int dip) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		if (wm == null) {
			// With no window manager the value is returned unconverted.
			return dip;
		} else {
			return (int) (dip * DisplayUtil.getDisplayMetrics(wm).density);
		}
	}

	public static int dipToPxCompact(Context context, int dip) {
		// Scales to 96 percent and rounds. For example, 10 dip at density 2.0 gives 20 px, then 20
		// × 0.96 + 0.5 = 19.7, which truncates to 19.
		return (int) ((dipToPx(context, dip) * 0.96) + 0.5);
	}

}
