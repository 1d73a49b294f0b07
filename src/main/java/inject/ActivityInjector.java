/*
 * Must run after setContentView, because it resizes the first child of android.R.id.content and
 * returns quietly when there is none. The listener stays attached to that view's tree observer for
 * as long as the tree lives.
 */
package inject;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Hooks a layout listener into a web page activity so that its content shrinks to the space above
 * the soft keyboard; with a translucent status bar the window does not resize by itself.
 */
public final class ActivityInjector {

    private ActivityInjector() {
    }

    public static void inject(Activity activity) {
        if (activity == null) {
            return;
        }
        FrameLayout content = activity.findViewById(android.R.id.content);
        if (content == null || content.getChildCount() == 0) {
            return;
        }
        final View child = content.getChildAt(0);
        // A one-element array lets the lambda keep the last seen visible bottom between layout
        // passes.
        final int[] usableHeightPrevious = {0};
        child.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect frame = new Rect();
            child.getWindowVisibleDisplayFrame(frame);
            int usableHeightNow = frame.bottom;
            // requestLayout triggers another global layout, and this check stops the listener from
            // acting again until the visible bottom actually moves.
            if (usableHeightNow == usableHeightPrevious[0]) {
                return;
            }
            int fullHeight = child.getRootView().getHeight();
            // Example: a root height of 2000 and a visible bottom of 1200 give a gap of 800, which
            // exceeds 500, so the content is set to 1200 pixels tall.
            int keyboardHeight = fullHeight - usableHeightNow;
            ViewGroup.LayoutParams params = child.getLayoutParams();
            // A gap of more than a quarter of the screen is taken as the keyboard.
            params.height = keyboardHeight > fullHeight / 4 ? usableHeightNow : ViewGroup.LayoutParams.MATCH_PARENT;
            child.requestLayout();
            usableHeightPrevious[0] = usableHeightNow;
        });
    }
}
