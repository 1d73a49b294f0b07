/*
 * Shows toasts styled with text and background colours resolved from the current theme's
 * attributes through ThemeUtils.AttrResolver. Every helper builds its toast with
 * ToastBuilder.ToastHelper.makeToast and shows it at once. The resource-id variants look up the
 * string and then delegate to the matching text variant. Only showToastOnUiThread switches
 * threads. The other variants build and show the toast on the calling thread.
 */
package com.pw.app.ipcpro.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.pw.app.ipcpro.R;

/**
 * toast utils
 */
public abstract class ToastUtils {

    /**
     * Changes only the shared toast configuration, by applying it with enabled set to false, and
     * displays nothing itself.
     */
    public static void showDefaultToast() {
        ToastBuilder.ToastHelper.ToastConfig.getInstance()
                .setEnabled(false)
                .apply();
    }

    public static void showToastByResId(final Context context, int resourceId) {
        showToastOnUiThread(context, context.getResources().getString(resourceId));
    }

    public static void showToastOnUiThread(final Context context, final String strInfo) {
        // The handler is bound to the main looper, so the toast is built and shown on the UI
        // thread even when the caller is a background thread. Context and text are captured now
        // and read later, when the posted runnable runs.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                ToastBuilder.ToastHelper.makeToast(context, strInfo, ThemeUtils.AttrResolver.resolveAttr(context,R.attr.toastTextColor), ThemeUtils.AttrResolver.resolveAttr(context,R.attr.toastBackgroundColor), Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void showShortToastByResId(Context context, int resourceId) {
        showShortToast(context, context.getResources().getString(resourceId));
    }

    /**
     * The short and long variants differ only in the duration constant passed to makeToast.
     */
    public static void showShortToast(Context context, String strInfo) {
        ToastBuilder.ToastHelper.makeToast(context, strInfo, ThemeUtils.AttrResolver.resolveAttr(context,R.attr.toastTextColor), ThemeUtils.AttrResolver.resolveAttr(context,R.attr.toastBackgroundColor), Toast.LENGTH_SHORT).show();
    }

    public static void showLongToastByResId(Context context, int resourceId) {
        showLongToast(context, context.getResources().getString(resourceId));
    }

    public static void showLongToast(Context context, String strInfo) {
        ToastBuilder.ToastHelper.makeToast(context, strInfo, ThemeUtils.AttrResolver.resolveAttr(context,R.attr.toastTextColor), ThemeUtils.AttrResolver.resolveAttr(context,R.attr.toastBackgroundColor), Toast.LENGTH_LONG).show();
    }
}
