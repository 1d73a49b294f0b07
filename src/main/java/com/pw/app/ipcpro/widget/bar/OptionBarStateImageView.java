/*
 * Image view with normal, pressed and disabled looks, driven by an integer setAlpha that overrides
 * the ImageView overload and sets both the view's alpha and its background alpha. enable and
 * disable flip the disabled flag together with the enabled and clickable flags. setPressed changes
 * the look only while the view is not disabled.
 */
package com.pw.app.ipcpro.widget.bar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

public class OptionBarStateImageView extends AppCompatImageView {
    boolean disabled;

    public OptionBarStateImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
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
        // A disabled view ignores press changes, so a touch cannot restore full opacity.
        if (disabled) return;

        setAlpha(pressed ? 1 : 0);
    }

    public void setEnable(boolean enable) {
        if (enable)
            enable();
        else disable();
    }

    // 0: normal, 1: pressed, 2: disabled
    @Override
    public void setAlpha(int alpha) {
        // Pressed gives a view alpha of 0.5 and a background of 127 of 255; disabled gives 0.6 and
        // 153; any other value, including 0, gives 1.0 and 255.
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

        // This resolves to View's float setAlpha, so the integer state never reaches ImageView's
        // image-alpha overload.
        super.setAlpha(pa);
        Drawable bgDrawable = getBackground();
        if (bgDrawable != null)
            bgDrawable.setAlpha(bgAlpha);
    }
}
