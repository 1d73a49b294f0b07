/*
 * Loads a drawable from an array of resource ids. One id gives that static drawable, several ids
 * with a positive interval give a looping animation of all of them, and otherwise only the first
 * id is used.
 */
package app.drawable;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public abstract class DrawableLoader {

    public static Drawable loadDrawables(Context ctx, int[] srcs, int intervalMsc) {
        // Null ids give null, and an empty array with a positive interval gives an animation with
        // no frames.
        if (srcs == null) {
            return null;
        }

        Resources res= ctx.getResources();
        Drawable drawable = null;
        if (srcs.length == 1) {
            drawable = res.getDrawable(srcs[0]);
        } else if (intervalMsc > 0) {
            Drawable[] drawables = new Drawable[srcs.length];
            for (int i=0; i<srcs.length; i++) {
                drawables[i] = res.getDrawable(srcs[i]);
            }
            drawable = AnimationFrames.fromFrames(drawables, intervalMsc);
        } else {
            drawable = res.getDrawable(srcs[0]);
        }
        return drawable;
    }

}
