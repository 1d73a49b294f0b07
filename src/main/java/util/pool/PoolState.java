/*
 * Holds one volatile flag, so a write from one thread is visible to other threads.
 */
package util.pool;

/**
 * Whether a pooled instance is back in its pool.
 */
public class PoolState {
    private volatile boolean recycled;

    public void setRecycled(boolean recycled) {
        this.recycled = recycled;
    }
}
