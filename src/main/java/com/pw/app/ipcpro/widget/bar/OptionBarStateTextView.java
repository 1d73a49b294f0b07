/*
 * Text view with normal, pressed and disabled looks, set through an integer setAlpha that fades
 * the whole view and its background drawable together. enable and disable flip the disabled flag
 * and the enabled and clickable flags before applying the look. setPressed only switches between
 * the pressed and normal looks while the view is not disabled.
 */
package com.pw.app.ipcpro.widget.bar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class OptionBarStateTextView extends AppCompatTextView {
    boolean disabled;

    public OptionBarStateTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void disable() {
        disabled = true;
        setEnabled(false);
        setClickable(false);
        setAlpha(2);
    }

    public void enable() {
        disabled = false;
        setEnabled(true);
        setClickable(true);
        setAlpha(0);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        // A disabled view ignores presses, so its faded look stays until enable is called.
        if (disabled) return;

        setAlpha(pressed ? 1 : 0);
    }

    public void setEnable(boolean enable) {
        if (enable)
            enable();
        else disable();
    }

    // 0: normal, 1: pressed, 2: disabled
    public void setAlpha(int alpha) {
        // Pressed gives a view alpha of 0.5 and a background of 127; disabled gives 0.6 and 153;
        // any other value gives 1.0 and 255.
        float pa = 1.0f;
        int bgAlpha = 255;

        switch (alpha) {
            case 1:
                pa = 0.5f;
                bgAlpha = 127;
                break;
            case 2:
                pa = 0.6f;
                bgAlpha = 153;
                break;
            default:
                break;
        }

        // The float argument makes this call View's setAlpha, which fades the text and the
        // background together.
        super.setAlpha(pa);
        Drawable bgDrawable = getBackground();
        if (bgDrawable != null)
            bgDrawable.setAlpha(bgAlpha);
    }
}
