package app.di;

import javax.inject.Provider;

/**
 * A Provider wrapper that caches the first object instance returned
 * by its delegate Provider.
 * <p>
 *   A recursive call (during a call to {@link ScopedProvider#get()}) that
 *   yields a different instance fails with an {@link IllegalStateException}.
 * </p>
 * This is thread-safe.
 */
public final class ScopedProvider implements Provider
{
    /**
     * Sentinel that no delegate result can equal, so a null result is cached too and the delegate
     * is not called again.
     */
    private static final Object UNINITIALIZED = new Object();
    private volatile Provider delegate;
    private volatile Object instance = UNINITIALIZED;

    private ScopedProvider(Provider delegate) {
        this.delegate = delegate;
    }
    public static Provider wrap(Provider delegate) {
        java.util.Objects.requireNonNull(delegate);
        // Wrapping an already scoped provider returns it as is, so there is never a cache of a
        // cache.
        if (delegate instanceof ScopedProvider) {
            return delegate;
        }
        return new ScopedProvider(delegate);
    }
    @Override
    public Object get() {
        // Double-checked locking: the volatile read skips the lock once an instance is set.
        Object tempInstance = this.instance; // 拿到旧的对象
        if (tempInstance == UNINITIALIZED) { // 验证 取新的对象
            synchronized (this) {
                tempInstance = this.instance;
                if (tempInstance == UNINITIALIZED) { // 验证 取新的对象
                    tempInstance = delegate.get();
                    // Re-reads the field, because a recursive get() on the same thread during
                    // delegate.get() may already have stored an instance.
                    this.instance = checkResult(this.instance, tempInstance);
                    // Only reached after instance is set, so get() never uses the delegate again;
                    // if delegate.get() throws, both fields stay and the next call retries.
                    delegate = null;
                }
            }
        }
        return tempInstance;
    }
    public static Object checkResult(Object previousInstance, Object newInstance) {
        if (previousInstance != UNINITIALIZED && previousInstance != newInstance) {
            throw new IllegalStateException(
                    "Scoped provider was invoked recursively returning "
                            + "different results: "
                            + previousInstance + " & "
                            + newInstance + ". This is likely due to a circular dependency.");
        }
        return newInstance;
    }
}
