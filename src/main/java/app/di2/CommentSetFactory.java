/*
 * Gathers every RegistrationSet.Entry contributed to the container, such as the one AdapterFactory
 * yields, and wraps the collected set in a single RegistrationSet.
 */
package app.di2;

import java.util.Set;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import registry.RegistrationSet;

public final class CommentSetFactory implements ComponentFactory {
    public static final CommentSetFactory INSTANCE = new CommentSetFactory();

    private CommentSetFactory() {
    }

    @Override
    public final Object create(ComponentContainer componentContainer) {
        Set set = componentContainer.setOf(RegistrationSet.Entry.class);
        return new RegistrationSet(set);
    }
}
