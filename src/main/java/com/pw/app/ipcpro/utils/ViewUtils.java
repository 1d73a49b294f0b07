package com.pw.app.ipcpro.utils;

import android.view.View;

public abstract class ViewUtils {
    /**
     * Null counts as not visible; INVISIBLE and GONE both return false.
     */
    public static boolean isVisible(View view) {
        if(view == null) {
            return false;
        }
        return view.getVisibility() == View.VISIBLE;
    }
}
