/*
 * Holds registration entries, each pairing a type with a provider, in a set copied at construction
 * and wrapped read-only.
 */
package registry;

import com.google.firebase.inject.Provider;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The entries that the components of one container registered, each a type and the provider of
 * its implementation.
 */
public class RegistrationSet {

    public static class Entry {

        private final Class<?> type;

        private final Provider<?> provider;

        public Entry(Class<?> type, Provider<?> provider) {
            this.type = type;
            this.provider = provider;
        }
    }

    private final Set<Entry> entries;

    public RegistrationSet(Set<Entry> entries) {
        // Copying first keeps later changes to the caller's set from showing here; Entry has no
        // equals, so entries are told apart by identity only.
        this.entries = Collections.unmodifiableSet(new HashSet<>(entries));
    }
}
