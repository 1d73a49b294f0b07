/*
 * Sets a view's height in pixels, keeping any existing layout params so width and other fields
 * stay.
 */
package viewstyle;

import android.view.View;
import android.view.ViewGroup;

/**
 * Sizes views from theme dimensions.
 */
public final class ViewStyler {

    private ViewStyler() {
    }

    /**
     * Gives the view the height of the dimension, in pixels.
     */
    public static void applyDimension(View view, int heightPx) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // A view not yet added to a parent may have no params; new ones take the full width.
        // setLayoutParams also requests a new layout.
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightPx);
        } else {
            params.height = heightPx;
        }
        view.setLayoutParams(params);
    }
}
