/*
 * Stores a Provider instead of an AppConfCache, so constructing this does not require a cache to
 * exist yet.
 */
package core;

import com.google.firebase.inject.Provider;

/**
 * Component that obtains its AppConfCache from the container only when it first needs it.
 */
public class AppVersionUtil {

    private final Provider<AppConfCache> confCacheProvider;

    public AppVersionUtil(Provider<AppConfCache> confCacheProvider) {
        this.confCacheProvider = confCacheProvider;
    }
}
