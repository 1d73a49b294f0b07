/*
 * Static helpers that read resource values and theme attributes through a Context. The methods
 * ending in 2 and the two theme readers do the lookups. Every other method delegates to one of
 * them, so aliases such as getColor, getAttrColor and resolveColor return the same thing. Only
 * getString2 handles a null context, returning ""; the other lookups call methods on context
 * directly.
 */
package resources;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

import dimen.DisplayUtil;

public abstract class ResourceHelper {
    public static boolean getBoolean2(Context context, int id) {
        return context.getResources().getBoolean(id);
    }

    public static int getColor2(Context context, int id) {
        // Passing the context's theme lets colour resources that refer to theme attributes resolve
        // against it.
        return context.getResources().getColor(id, context.getTheme());
    }

    public static int getThemeAttributeValue(
            Context context, int attrId) {
        TypedValue outValue = new TypedValue();
        // resolveRefs is true, so attribute references are followed to the final value. The
        // boolean result is ignored, so an unresolved attribute leaves outValue at its default and
        // data at 0.
        context.getTheme().resolveAttribute(attrId, outValue, true);
        return outValue.data;
    }

    public static int getThemeDimensionPixelSize(
            Context context, int attrId) {
        TypedValue tv = new TypedValue();
        context.getTheme().resolveAttribute(attrId, tv, true);

        // getDimension converts the unit with the display metrics, and the cast truncates.
        // Example: 10.5dp at density 1.5 is 15.75, which returns 15.
        int py = (int) tv.getDimension(DisplayUtil.getDisplayMetrics(context));
        return py;
    }

    public static int getInteger2(Context context, int id) {
        return context.getResources().getInteger(id);
    }

    public static String getString2(Context context, int id) {
        if (context == null) {
            return "";
        }
        return context.getResources().getString(id);
    }

    public static String[] getStringArray2(Context context, int id) {
        return context.getResources().getStringArray(id);
    }

    public static boolean getBoolean(Context context, int id) {
        return getBoolean2(context, id);
    }

    public static int getColor(Context context, int id) {
        return getColor2(context, id);
    }

    public static String getString(Context context, int id) {
        return getString2(context, id);
    }

    public static String getResString(Context context, int id) {
        return getString2(context, id);
    }

    public static String[] getStringArray(Context context, int id) {
        return getStringArray2(context, id);
    }

    public static Drawable getDrawable(Context context, int id) {
        return ContextCompat.getDrawable(context, id);
    }

    /**
     * The value of a theme attribute, such as a colour.
     */
    public static int getAttrColor(Context context, int attrId) {
        return getThemeAttributeValue(context, attrId);
    }

    /**
     * Identical to getAttrColor: returns the raw data of the attribute.
     */
    public static int resolveColor(Context context, int attrId) {
        return getThemeAttributeValue(context, attrId);
    }

    /**
     * A theme dimension attribute in pixels.
     */
    public static int getAttrDimension(Context context, int attrId) {
        return getThemeDimensionPixelSize(context, attrId);
    }

    public static int resolveAttr(Context context, int attrId) {
        // Returns a pixel size like getAttrDimension, not the raw data that resolveColor returns.
        return getThemeDimensionPixelSize(context, attrId);
    }
}
