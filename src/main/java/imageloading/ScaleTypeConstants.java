/*
 * Holds ImageView.ScaleType ordinals as ints, which GlideImageLoader compares with its scaleType
 * arguments.
 */
package imageloading;

import android.widget.ImageView;

public abstract class ScaleTypeConstants {
    public static final int FIT_CENTER = ImageView.ScaleType.FIT_CENTER.ordinal();
    public static final int CENTER_CROP = ImageView.ScaleType.CENTER_CROP.ordinal();
}
