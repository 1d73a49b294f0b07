/*
 * Wraps Activity starts and finishes in static calls: plain starts, starts with extras, a return
 * to a screen already in the back stack, starts for a result, and finishing with a result. The
 * many other names forward unchanged to start, startWithBundle, returnToActivity, startForResult
 * and finishWithResult, so any change in behaviour belongs in those five. A start for a result
 * registers the listener on the ActivityResultHost before it starts, under one fixed request code.
 */
package navigation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.un.componentax.act.ActivityResultHost;
import com.un.componentax.act.ActivityResultListener;

/**
 * Static helpers for opening screens and returning results. A screen opened for a result uses
 * request code 0 and the listener gets that result once.
 */
public final class ActivityNavigator {

    /**
     * All starts for a result share this code, so two that are pending at once on the same host
     * both use 0, and which listener gets a result is up to ActivityResultHost.
     */
    private static final int REQUEST_CODE = 0;

    private ActivityNavigator() {
    }

    public static void start(Activity activity, Class<?> cls) {
        activity.startActivity(new Intent(activity, cls));
    }

    public static void startActivity(Activity activity, Class<?> cls) {
        start(activity, cls);
    }

    public static void startWithBundle(Activity activity, Class<?> cls, Bundle extras) {
        Intent intent = new Intent(activity, cls);
        // A null Bundle opens the screen without extras instead of failing.
        if (extras != null) {
            intent.putExtras(extras);
        }
        activity.startActivity(intent);
    }

    public static void startActivityWithExtras(Activity activity, Class<?> cls, Bundle extras) {
        startWithBundle(activity, cls, extras);
    }

    /** Goes back to the screen of cls when it is in the task, closing those above it; else opens it. */
    public static void returnToActivity(Activity activity, Class<?> cls) {
        Intent intent = new Intent(activity, cls);
        // CLEAR_TOP finishes the screens above an existing instance, and SINGLE_TOP delivers the
        // intent to that instance through onNewIntent instead of recreating it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    public static void navigateTo(Activity activity, Class<?> cls) {
        returnToActivity(activity, cls);
    }

    public static void startForResult(ActivityResultHost host, Intent intent, ActivityResultListener listener) {
        // The listener is registered before the start, so it is already in place when the result
        // arrives.
        host.addActivityResult(REQUEST_CODE, listener);
        host.startActivityForResult(intent, REQUEST_CODE);
    }

    public static void startForResult(ActivityResultHost host, Class<?> cls, ActivityResultListener listener) {
        // new Intent(host, cls) takes a Context, which ActivityResultHost must therefore be.
        startForResult(host, new Intent(host, cls), listener);
    }

    public static void startActivityForResult(ActivityResultHost host, Intent intent, ActivityResultListener listener) {
        startForResult(host, intent, listener);
    }

    public static void startActivityForResult(ActivityResultHost host, Class<?> cls, ActivityResultListener listener) {
        startForResult(host, cls, listener);
    }

    public static void startIntentForResult(ActivityResultHost host, Intent intent, ActivityResultListener listener) {
        startForResult(host, intent, listener);
    }

    public static void startClassForResult(ActivityResultHost host, Class<?> cls, ActivityResultListener listener) {
        startForResult(host, cls, listener);
    }

    /** Sets the result and closes the screen, so the result goes back to the opener. */
    public static void finishWithResult(Activity activity, int resultCode, Intent data) {
        activity.setResult(resultCode, data);
        activity.finish();
    }

    public static void setResult(Activity activity, int resultCode, Intent data) {
        finishWithResult(activity, resultCode, data);
    }

    public static void navigate(Activity activity, int resultCode, Intent data) {
        finishWithResult(activity, resultCode, data);
    }
}
