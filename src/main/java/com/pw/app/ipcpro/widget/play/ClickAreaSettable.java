/*
 * Single-method interface that gives an implementer a Rect click area.
 */
package com.pw.app.ipcpro.widget.play;

import android.graphics.Rect;

public interface ClickAreaSettable
{
    void setClickArea(Rect area);
}
