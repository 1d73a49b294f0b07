/*
 * Supplies a new AppConfCache with no container dependencies; ServiceWrapperFactory hands
 * AppVersionUtil a provider for it rather than an instance.
 */
package app.di2;

import core.AppConfCache;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class SimpleServiceFactory implements ComponentFactory {
    public static final SimpleServiceFactory INSTANCE = new SimpleServiceFactory();

    private SimpleServiceFactory() {
    }

    @Override
    public final Object create(ComponentContainer componentContainer) {
        return new AppConfCache();
    }
}
