/*
 * Sets the app theme before the superclass's onCreate runs, then colours the status bar with the
 * statusBar colour in onSetStatusBarTheme; a subclass changes either step by overriding that hook.
 */
package com.pw.app.ipcpro.commonui.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.pw.app.ipcpro.R;
import com.un.componentax.act.StatusBarActivity;

import immersive.ImmersiveUtil;

/**
 * Gives every page the app's theme and status bar colour. A page that keeps the theme of its
 * manifest entry overrides onThemeSetup with an empty body.
 */
public abstract class ActivityTheme extends StatusBarActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The theme must be set before the window's decor is made in super.onCreate.
        onThemeSetup();
        super.onCreate(savedInstanceState);
    }

    protected void onThemeSetup() {
        // Applies to every subclass that keeps this hook, whatever theme its manifest entry names.
        setTheme(R.style.AppTheme);
    }

    @Override
    protected void onSetStatusBarTheme() {
        ImmersiveUtil.setStatusBarColor(this, getResources().getColor(R.color.statusBar));
    }
}
