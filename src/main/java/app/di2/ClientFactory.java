/*
 * Builds the Client component from the container's BarcodeComponent, which get resolves before the
 * Client is constructed; the factory holds no state and is shared through INSTANCE.
 */
package app.di2;

import client.Client;
import core.BarcodeComponent;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class ClientFactory implements ComponentFactory {
    public static final ClientFactory INSTANCE = new ClientFactory();

    private ClientFactory() {
    }

    @Override
    public final Object create(ComponentContainer componentContainer) {
        return new Client(componentContainer.get(BarcodeComponent.class));
    }
}
