/*
 * Immutable pair of a loading-state code and the time it was reached; getState reads the code
 * back.
 */
package events;

/**
 * A loading state and the time it was reached.
 */
public class LoadingState {

    private final int state;

    private final long time;

    public LoadingState(int state, long time) {
        this.state = state;
        this.time = time;
    }

    public int getState() {
        return state;
    }
}
