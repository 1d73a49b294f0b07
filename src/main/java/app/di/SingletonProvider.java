package app.di;

import inject.Provider;

/**
 * Marker interface; it adds nothing to Provider.
 */
public interface SingletonProvider extends Provider
{

}
