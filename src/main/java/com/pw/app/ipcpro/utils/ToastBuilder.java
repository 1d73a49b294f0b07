/*
 * Makes toasts that are either styled or plain, depending on one process-wide switch. makeToast
 * reads only the applied state of ToastConfig. A caller stages a change with setEnabled and then
 * calls apply, and only later toasts see the new value. The returned toast is not shown; the
 * caller calls show.
 */
package com.pw.app.ipcpro.utils;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Builds the app's toasts: a rounded box with the theme's toast colours.
 */
public final class ToastBuilder {

    private ToastBuilder() {
    }

    public static final class ToastHelper {

        private ToastHelper() {
        }

        /**
         * A toast showing the text in the given colours. While the styled toasts are turned off
         * (ToastConfig), the system's plain toast is returned.
         */
        public static Toast makeToast(Context context, String text, int textColor, int backgroundColor, int duration) {
            // Everything is built on the application context, so the toast keeps no reference to
            // the calling activity.
            Context app = context.getApplicationContext();
            if (!ToastConfig.getInstance().isEnabled()) {
                return Toast.makeText(app, text, duration);
            }
            float density = app.getResources().getDisplayMetrics().density;
            TextView view = new TextView(app);
            view.setText(text);
            view.setTextColor(textColor);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            view.setGravity(Gravity.CENTER);
            // The sizes are dp converted to pixels: at density 3, the padding is 48 by 30 px and
            // the corner radius is 24 px.
            int padH = (int) (16 * density);
            int padV = (int) (10 * density);
            view.setPadding(padH, padV, padH, padV);
            GradientDrawable background = new GradientDrawable();
            background.setColor(backgroundColor);
            background.setCornerRadius(8 * density);
            view.setBackground(background);
            // Uses a Toast with a custom view rather than makeText, so the styled TextView takes
            // the place of the system layout.
            Toast toast = new Toast(app);
            toast.setDuration(duration);
            toast.setView(view);
            return toast;
        }

        /**
         * Whether the styled toasts are used. Changes take effect on apply().
         */
        public static final class ToastConfig {
            /**
             * One shared instance that every makeToast call reads.
             */
            private static final ToastConfig sInstance = new ToastConfig();

            /**
             * enabled is what makeToast reads, and pendingEnabled holds the staged value until
             * apply copies it over. Both start true, so styled toasts are used until turned off.
             */
            private boolean enabled = true;
            private boolean pendingEnabled = true;

            public static ToastConfig getInstance() {
                return sInstance;
            }

            /**
             * Returns this so a call can be chained as getInstance().setEnabled(false).apply().
             */
            public ToastConfig setEnabled(boolean enabled) {
                this.pendingEnabled = enabled;
                return this;
            }

            public void apply() {
                this.enabled = pendingEnabled;
            }

            /**
             * Package-private, so only code in this package reads the applied state.
             */
            boolean isEnabled() {
                return enabled;
            }
        }
    }
}
