/*
 * Builds a ModelFileHelper from the container's BarcodeComponent, resolved through get before the
 * helper is constructed; the stateless factory is shared through INSTANCE.
 */
package app.di2;

import app.models.ModelFileHelper;
import core.BarcodeComponent;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class SessionRepoFactory implements ComponentFactory {
    public static final SessionRepoFactory INSTANCE = new SessionRepoFactory();

    private SessionRepoFactory() {
    }

    @Override
    public final Object create(ComponentContainer componentContainer) {
        return new ModelFileHelper(componentContainer.get(BarcodeComponent.class));
    }
}
