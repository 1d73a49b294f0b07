/*
 * Stacks two copies of one drawable, each tinted with a colour resolved from the theme, and wraps
 * the upper copy in a horizontal clip anchored at the left. The level set on the returned layer
 * then controls how much of the upper colour covers the lower.
 */
package app.drawable;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.Gravity;

import androidx.core.graphics.drawable.DrawableCompat;

import com.pw.app.ipcpro.R;

import resources.ResourceHelper;

public abstract class LayeredTintDrawable {

    public static Drawable createTintedLayers(Context ctx) {
        // mutate gives each copy its own state, so tinting one copy does not recolour the other or
        // other users of the resource.
        Drawable bottom = ResourceHelper.getDrawable(ctx, R.drawable.m4).mutate();
        DrawableCompat.setTint(bottom, ResourceHelper.resolveColor(ctx, R.attr.d));

        Drawable top = ResourceHelper.getDrawable(ctx, R.drawable.m4).mutate();
        // A ClipDrawable draws level/10000 of its width, so at level 5000 the left half of the top
        // copy shows and at level 0 none of it does.
        Drawable clipTop = new ClipDrawable(top, Gravity.LEFT, ClipDrawable.HORIZONTAL);
        DrawableCompat.setTint(clipTop, ResourceHelper.resolveColor(ctx, R.attr.e));

        return new LayerDrawable(new Drawable[]{bottom, clipTop});
    }

}
