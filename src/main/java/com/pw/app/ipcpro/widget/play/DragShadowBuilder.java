/*
 * Passes the dragged view straight to EmptyDragShadowBuilder and adds no behaviour; construction
 * is all it does.
 */
package com.pw.app.ipcpro.widget.play;

import android.view.View;

import app.ui.sections.EmptyDragShadowBuilder;

/**
 * The shadow of a dragged focus frame: none, since the frame itself follows the finger.
 */
public class DragShadowBuilder extends EmptyDragShadowBuilder {

    public DragShadowBuilder(View view) {
        super(view);
    }
}
