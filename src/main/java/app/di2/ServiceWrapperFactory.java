/*
 * Creates AppVersionUtil with a provider for AppConfCache instead of the cache itself, so the
 * cache is resolved only when AppVersionUtil asks that provider.
 */
package app.di2;

import core.AppConfCache;
import core.AppVersionUtil;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class ServiceWrapperFactory implements ComponentFactory {
    public static final ServiceWrapperFactory INSTANCE = new ServiceWrapperFactory();

    private ServiceWrapperFactory() {
    }

    @Override
    public final Object create(ComponentContainer componentContainer) {
        return new AppVersionUtil(componentContainer.getProvider(AppConfCache.class));
    }
}
