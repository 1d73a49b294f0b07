/*
 * Finds a declared constructor by exact parameter types, opens it with setAccessible and calls it,
 * turning every reflective or runtime failure into a logged null.
 */
package reflect;

import java.lang.reflect.Constructor;

import logging.Logger;

/**
 * Builds objects through reflection.
 */
public final class ReflectUtil {

    private ReflectUtil() {
    }

    /**
     * Calls the constructor with the given parameter types; null when the class has no such
     * constructor or the constructor throws.
     */
    public static Object newInstance(Class<?> clazz, Class<?>[] parameterTypes, Object[] args) {
        try {
            // getDeclaredConstructor matches exact types, not supertypes, and also finds private
            // constructors, which setAccessible then lets be called.
            Constructor<?> constructor = clazz.getDeclaredConstructor(parameterTypes);
            constructor.setAccessible(true);
            return constructor.newInstance(args);
        } catch (ReflectiveOperationException | RuntimeException e) {
            Logger.error("[ReflectUtil]newInstance() " + clazz + " failed: " + e);
            return null;
        }
    }
}
