package registry;

/**
 * Key type under which a RegistrationSet.Entry is registered.
 */
public interface RegisteredType {
}
