/*
 * Uses the default drag shadow, which draws the given view as it looks on screen.
 */
package drag;

import android.view.View;

/**
 * Drag shadow drawn from the dragged view itself.
 */
public class ViewShadowBuilder extends View.DragShadowBuilder {

    public ViewShadowBuilder(View view) {
        super(view);
    }
}
