/*
 * Static holder of the application context, written by setContext and read through three equal
 * getters, which return null until setContext has run.
 */
package appcontext;

import android.content.Context;

/**
 * Holds the application context, set once by the Application's onCreate.
 */
public final class AppContextHolder {

    /**
     * Volatile, so a context set on one thread is seen on others.
     */
    private static volatile Context sContext;

    private AppContextHolder() {
    }

    public static void setContext(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context getContext() {
        return sContext;
    }

    public static Context getAppContext() {
        return sContext;
    }

    public static Context get() {
        return sContext;
    }
}
