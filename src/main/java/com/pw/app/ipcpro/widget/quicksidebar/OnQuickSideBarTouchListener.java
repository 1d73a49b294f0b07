package com.pw.app.ipcpro.widget.quicksidebar;

/**
 * Told by QuickSideBarView which letter row the finger is on, and when touching starts and ends.
 */
public interface OnQuickSideBarTouchListener {

    /**
     * The finger moved onto another letter.
     *
     * @param letter   the letter of that row
     * @param position the row's index in the bar
     * @param y        the touch position on the bar, in pixels
     */
    void onLetterChanged(String letter, int position, float y);

    /** true while the bar is touched, false once the touch ends or is cancelled. */
    void onLetterTouching(boolean touching);
}
