/*
 * Moves a surface to the given left, top, right, bottom bounds.
 */
package com.pw.app.ipcpro.widget.play;

public interface SurfaceMover {
    void moveSurface(int left, int top, int right, int bottom);
}
