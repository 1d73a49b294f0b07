/*
 * Converts density-independent pixels to whole pixels using the system display density.
 */
package app.util;

import android.content.res.Resources;

public abstract class DensityUtils {

    public static int dpToPx(float dp) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel, so 3 dp at density 1.5 gives 4.5 + 0.5, which is
        // 5 px rather than 4.
        return (int) (dp * scale + 0.5f);
    }
}
