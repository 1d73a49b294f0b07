/*
 * Marks a javax.inject Provider subtype; it declares no methods of its own.
 */
package app.di;

import javax.inject.Provider;

public interface SingletonProvider extends Provider
{

}
