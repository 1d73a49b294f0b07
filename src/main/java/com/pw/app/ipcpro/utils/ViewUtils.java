/*
 * Static helpers for a View's visibility check, rounded-corner clipping, height, margins, padding,
 * background tint, text size, text style and alpha. The four extra corner-radius names all
 * delegate to setCornerRadius, and applyDimension delegates to setHeight. The margin setters and
 * the TextView-only helpers leave views that don't fit unchanged without any error.
 */
package com.pw.app.ipcpro.utils;

import android.content.res.ColorStateList;
import android.graphics.Outline;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.core.widget.TextViewCompat;

public abstract class ViewUtils {
    public static boolean isVisible(View view) {
        // A null view counts as not visible, and INVISIBLE and GONE both give false.
        if(view == null) {
            return false;
        }
        return view.getVisibility() == View.VISIBLE;
    }

    /**
     * Clips the view to a rectangle with corners of the given radius in pixels.
     */
    public static void setCornerRadius(View view, final float radius) {
        // The outline is rebuilt from the view's current size each time it is requested, so the
        // rounding follows later resizes.
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), radius);
            }
        });
        // Without clipping to the outline, the outline would only shape shadows and not the drawn
        // content.
        view.setClipToOutline(true);
    }

    public static void setRoundCorner(View view, float radius) {
        setCornerRadius(view, radius);
    }

    public static void applyRadius(View view, float radius) {
        setCornerRadius(view, radius);
    }

    public static void setRadius(View view, float radius) {
        setCornerRadius(view, radius);
    }

    public static void cornerRadius(View view, float radius) {
        setCornerRadius(view, radius);
    }

    public static void setHeight(View view, int height) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            // With no layout params yet, the width defaults to MATCH_PARENT.
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        } else {
            lp.height = height;
        }
        // Setting the params again is what makes the new height take effect in layout.
        view.setLayoutParams(lp);
    }

    /** Sets the view's height in pixels. */
    public static void applyDimension(View view, int size) {
        setHeight(view, size);
    }

    public static void setMarginTop(View view, int margin) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Plain LayoutParams carry no margins, so such views are left as they are.
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) lp).topMargin = margin;
            view.setLayoutParams(lp);
        }
    }

    public static void setMarginBottom(View view, int margin) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) lp).bottomMargin = margin;
            view.setLayoutParams(lp);
        }
    }

    public static void setPadding(View view, float padding) {
        // Fractions are truncated, so 7.9 becomes 7 on all four sides.
        int p = (int) padding;
        view.setPadding(p, p, p, p);
    }

    public static void setPaddingHorizontal(View view, int padding) {
        // Top and bottom padding are kept as they are.
        view.setPadding(padding, view.getPaddingTop(), padding, view.getPaddingBottom());
    }

    public static void setTint(View view, int color) {
        // A single-colour list tints the background the same way in every state.
        ViewCompat.setBackgroundTintList(view, ColorStateList.valueOf(color));
    }

    /** Text size in pixels; views other than TextViews are left as they are. */
    public static void setTextSize(View view, int sizePx) {
        if (view instanceof TextView) {
            ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, sizePx);
        }
    }

    /** Applies a text appearance style; views other than TextViews are left as they are. */
    public static void applyStyle(View view, int styleRes) {
        if (view instanceof TextView) {
            TextViewCompat.setTextAppearance((TextView) view, styleRes);
        }
    }

    public static void setAlpha(View view, float alpha) {
        view.setAlpha(alpha);
    }
}
