/*
 * Supplies the SharedHandle component through the static SharedHandle.create; it reads nothing
 * from the container, so it has no dependencies to resolve.
 */
package app.di2;

import core.SharedHandle;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class SharedHandleFactory implements ComponentFactory {
    public static final SharedHandleFactory INSTANCE = new SharedHandleFactory();

    private SharedHandleFactory() {
    }

    @Override
    public final Object create(ComponentContainer componentContainer) {
        return SharedHandle.create();
    }
}
