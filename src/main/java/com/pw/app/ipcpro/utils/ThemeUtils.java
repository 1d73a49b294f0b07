/*
 * Turns a theme attribute or a colour resource id into a colour int. getAttrColor hands the
 * attribute to AttrResolver, which resolves it against the context's theme.
 */
package com.pw.app.ipcpro.utils;

import android.content.Context;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

/**
 * Reads colours from the theme and the resources.
 */
public abstract class ThemeUtils {

    /**
     * The colour a theme attribute points to (a colour resource or a literal colour).
     */
    public static int getAttrColor(Context context, int attrId) {
        return AttrResolver.resolveAttr(context, attrId);
    }

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static final class AttrResolver {

        private AttrResolver() {
        }

        public static int resolveAttr(Context context, int attrId) {
            TypedValue value = new TypedValue();
            // Passing true follows references, so an attribute pointing at another attribute ends
            // at the final value. An attribute the theme does not define yields 0, which as a
            // colour is fully transparent.
            if (!context.getTheme().resolveAttribute(attrId, value, true)) {
                return 0;
            }
            // A non-zero resource id means the value names a colour resource, which is read
            // through ContextCompat; otherwise data holds the literal colour.
            return value.resourceId != 0 ? ContextCompat.getColor(context, value.resourceId) : value.data;
        }

        public static String getString(Context context, int resId) {
            return context.getString(resId);
        }
    }
}
