/*
 * Builds a looping frame animation that shows each given drawable in array order, all for the same
 * number of milliseconds.
 */
package app.drawable;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;

public abstract class AnimationFrames {

    /**
     * An empty array gives an animation with no frames.
     */
    public static AnimationDrawable fromFrames(Drawable[] frames, int duration)  {
        AnimationDrawable animation = new AnimationDrawable();
        animation.setOneShot(false);
        for (Drawable frame : frames) {
            animation.addFrame(frame, duration);
        }
        return animation;
    }

}
