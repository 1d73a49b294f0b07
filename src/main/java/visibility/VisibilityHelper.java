/*
 * Translates view visibility to and from booleans: a null view or an INVISIBLE one reads as not
 * visible, and false maps to GONE.
 */
package visibility;

import android.view.View;

/**
 * Visibility of views as booleans.
 */
public final class VisibilityHelper {

    private VisibilityHelper() {
    }

    public static boolean isVisible(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    /**
     * VISIBLE for true, GONE for false.
     */
    public static int toVisibility(boolean visible) {
        return visible ? View.VISIBLE : View.GONE;
    }
}
