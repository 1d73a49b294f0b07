/*
 * Static helpers that read a Paint's font metrics and text width, so a custom view can size a line
 * of text and place its baseline when drawing.
 */
package com.pw.app.ipcpro.utils;

import android.graphics.Paint;

/**
 * Text measurements for views that draw text on a Canvas with a Paint.
 */
public final class TextMeasureUtils {

    private TextMeasureUtils() {
    }

    /** Full line height of the paint's font: descent minus the (negative) ascent. */
    public static float getTextHeight(Paint paint) {
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        return fontMetrics.descent - fontMetrics.ascent;
    }

    /** Distance from the top of the text box down to the baseline. */
    public static float getTextBaseline(Paint paint) {
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Ascent is negative, so negating it gives the height above the baseline; leading adds the
        // font's extra line spacing on top.
        return -fontMetrics.ascent + fontMetrics.leading;
    }

    /** Advance width of text; null measures as 0. */
    public static float measureText(Paint paint, String text) {
        return text == null ? 0f : paint.measureText(text);
    }
}
