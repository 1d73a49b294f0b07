/*
 * Turns LifecycleEventObserver callbacks into one empty, overridable hook per lifecycle event, so
 * subclasses override only the events they care about. Each event is logged, but only for sources
 * whose simple class name starts with "Fragment".
 */
package com.pw.app.ipcpro.commonui.base;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import logging.Logger;

public abstract class LifecycleEventObserverBase implements LifecycleEventObserver {
    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        String simpleName = source.getClass().getSimpleName();
        boolean isFragment = simpleName.startsWith("Fragment");
        // Produces a label such as FragmentHome@1b2c3d, combining the class name with the hex hash
        // code so that instances of the same fragment class can be told apart.
        String name = String.format("%s@%s", simpleName, Integer.toHexString(source.hashCode()));
        switch (event) {
            case ON_CREATE:
                if (isFragment)
                    Logger.info("[Lifecycle]%s:onCreated", name);
                onCreate();
                break;

            case ON_START:
                if (isFragment)
                    Logger.info("[Lifecycle]%s:onStarted", name);
                onStart();
                break;

            case ON_RESUME:
                if (isFragment)
                    Logger.info("[Lifecycle]%s:onResumed", name);
                onResume();
                break;

            case ON_PAUSE:
                if (isFragment)
                    Logger.info("[Lifecycle]%s:onPaused", name);
                onPause();
                break;

            case ON_STOP:
                if (isFragment)
                    Logger.info("[Lifecycle]%s:onStopped", name);
                onStop();
                break;

            case ON_DESTROY:
                if (isFragment)
                    Logger.info("[Lifecycle]%s:onDestroyed", name);
                onDestroy();
                break;

            // ON_ANY gets its hook but no log line.
            case ON_ANY:
                onAny();
                break;
        }
    }

    /**
     * The default hooks are empty; subclasses override only the ones they need.
     */
    public void onCreate() {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onAny() {
    }

}
