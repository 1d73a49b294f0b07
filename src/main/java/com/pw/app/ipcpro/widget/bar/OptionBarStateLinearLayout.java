/*
 * Horizontal or vertical linear container that shows normal, pressed or disabled states by setting
 * the alpha of its background drawable and of each direct child at once. enable and disable keep
 * the disabled flag in step with the enabled and clickable flags. setPressed toggles the pressed
 * look only while that flag is clear, which keeps the dimmed look through touches.
 */
package com.pw.app.ipcpro.widget.bar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class OptionBarStateLinearLayout extends LinearLayout {
    boolean disabled;

    public OptionBarStateLinearLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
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
        // Press tracking still reaches the super call first; only the visual change is suppressed
        // while disabled.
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
        // Unknown state values fall through to the default and render fully opaque.
        int bgAlpha = 255;

        switch (alpha) {
            case 1:
                bgAlpha = 127;
                break;
            case 2:
                bgAlpha = 153;
                break;
            default:
                bgAlpha = 255;
                break;
        }

        Drawable bgDrawable = getBackground();
        if (bgDrawable != null)
            bgDrawable.setAlpha(bgAlpha);
        // Child alpha follows the background level: 255 gives 1, 127 gives 0.5 and 153 gives 0.46.
        for (int i = 0; i < getChildCount(); ++i) {
            View child = getChildAt(i);
            if (child != null)
                child.setAlpha(bgAlpha == 255 ? 1 : (bgAlpha == 127 ? 0.5f : 0.46f));
        }
    }
}
