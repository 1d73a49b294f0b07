/*
 * Wraps the container's SharedHandle in a HandleWrapper, taking the instance the container manages
 * for that type instead of creating one through SharedHandle.create.
 */
package app.di2;

import core.HandleWrapper;
import core.SharedHandle;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class HandleWrapperFactory implements ComponentFactory {
    public static final HandleWrapperFactory INSTANCE = new HandleWrapperFactory();

    private HandleWrapperFactory() {
    }

    @Override
    public final Object create(ComponentContainer componentContainer) {
        return new HandleWrapper(componentContainer.get(SharedHandle.class));
    }
}
