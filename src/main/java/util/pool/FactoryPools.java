/*
 * Wraps androidx Pools.Pool instances so that acquire() creates a fresh object through a Factory
 * when the backing pool is empty, and release() runs a Resetter before handing the object back.
 * Objects that implement Poolable have their PoolState recycled flag set on release and cleared on
 * acquire. The public helpers build SimplePool-backed pools, either with a no-op resetter or for
 * ArrayLists that are cleared on release.
 */
package util.pool;

import android.util.Log;

import androidx.core.util.Pools;

import java.util.ArrayList;
import java.util.List;

public abstract class FactoryPools {
    /**
     * One shared no-op instance; getNoOpResetter() casts it to any element type, which works
     * because reset ignores its argument.
     */
    private static final Resetter EMPTY_RESETTER = new Resetter() {
        @Override
        public void reset(Object obj) {
        }
    };

    public interface Factory<T> {
        T create();
    }

    public interface Poolable {
        PoolState getPoolState();
    }

    public interface Resetter<T> {
        void reset(T object);
    }

    private static final class FactoryPool<T> implements Pools.Pool<T> {
        private final Factory<T> factory;
        private final Pools.Pool<T> pool;
        private final Resetter<T> resetter;

        FactoryPool(Pools.Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public boolean release(T instance) {
            // The flag is set before the reset and before the backing pool takes the object, so
            // the object is marked even if that pool refuses it.
            if (instance instanceof Poolable) {
                ((Poolable) instance).getPoolState().setRecycled(true);
            }
            this.resetter.reset(instance);
            // SimplePool returns false when it is full, and the object is then not kept.
            return this.pool.release(instance);
        }

        @Override
        public T acquire() {
            T instance = this.pool.acquire();
            if (instance == null) {
                instance = this.factory.create();
                // The message appears only when the pool was empty.
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    Log.v("FactoryPools", "Created new " + instance.getClass());
                }
            }
            // The flag is cleared for reused and newly created objects alike.
            if (instance instanceof Poolable) {
                ((Poolable) instance).getPoolState().setRecycled(false);
            }
            return instance;
        }
    }

    private static <T> Pools.Pool<T> createPoolWithDefaultResetter(Pools.Pool<T> pool, Factory<T> factory) {
        return createPool(pool, factory, getNoOpResetter());
    }

    private static <T> Pools.Pool<T> createPool(Pools.Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
        return new FactoryPool(pool, factory, resetter);
    }

    private static <T> Resetter<T> getNoOpResetter() {
        return (Resetter<T>) EMPTY_RESETTER;
    }

    public static <T> Pools.Pool<T> createPoolWithSize(int size, Factory<T> factory) {
        return createPoolWithDefaultResetter(new Pools.SimplePool(size), factory);
    }

    /**
     * Gives a list pool that holds up to 20 lists.
     */
    public static <T> Pools.Pool<List<T>> createDefaultPool() {
        return createListPool(20);
    }

    public static <T> Pools.Pool<List<T>> createListPool(int size) {
        return createPool(new Pools.SimplePool(size), new Factory<List<T>>() {
            @Override
            public List<T> create() {
                return new ArrayList();
            }
        }, new Resetter<List<T>>() {
            @Override
            public void reset(List<T> list) {
                // Clearing on release means a reused list comes back empty.
                list.clear();
            }
        });
    }
}
