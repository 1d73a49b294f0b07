/*
 * Component factory that adds one RegistrationSet entry, keyed by RegisteredType, to the
 * container's collection of such entries.
 */
package app.di2;

import client.Client;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import registry.RegisteredType;
import registry.RegistrationSet;

public final class AdapterFactory implements ComponentFactory {
    public static final AdapterFactory INSTANCE = new AdapterFactory();

    private AdapterFactory() {
    }

    @Override
    public final Object create(ComponentContainer componentContainer) {
        // getProvider hands over a deferred handle, so the Client is only resolved when the
        // entry's provider is asked for it.
        return new RegistrationSet.Entry(RegisteredType.class, componentContainer.getProvider(Client.class));
    }
}
