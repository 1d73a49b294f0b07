/*
 * Common parent of the cloud play views; it adds an empty setDisplayRotation2 hook that subclasses
 * may override.
 */
package com.pw.app.ipcpro.widget.play;

import android.content.Context;
import android.util.AttributeSet;

public abstract class AbstractPlayView extends BaseIpcPlayView {

    public AbstractPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDisplayRotation2(int rotation) {}
}
