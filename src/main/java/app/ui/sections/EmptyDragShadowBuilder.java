/*
 * Drag shadow builder whose onDrawShadow draws nothing, so a drag started with it shows no shadow
 * image.
 */
package app.ui.sections;

import android.graphics.Canvas;
import android.view.View;

/**
 * 空的
 */
public class EmptyDragShadowBuilder extends View.DragShadowBuilder
{
    public EmptyDragShadowBuilder(View itemView) {
        super(itemView);
    }

    @Override
    public void onDrawShadow(Canvas canvas) {
        // 空的
    }
}
