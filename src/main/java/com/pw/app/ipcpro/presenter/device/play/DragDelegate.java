/*
 * Callback contract through which a drag controller can veto vertical moves, report each position
 * change, and report the release.
 */
package com.pw.app.ipcpro.presenter.device.play;

import android.view.View;

public interface DragDelegate {

    boolean shouldInterceptClampVertical(int top, int dy, int minHeight, int maxHeight);

    void viewDraged(View changedView, int dx, int dy);

    void viewDragFinished(View releasedChild, int minHeight, int maxHeight, float xVel, float yVel, int currentDragDy);

}
