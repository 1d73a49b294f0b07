/*
 * The test includes both ends: DragRange(1, 3) contains 1 and 3 but not 4, and when start is above
 * end the range contains nothing.
 */
package dragdrop;

/**
 * Positions, both ends included, between which an item may be dragged.
 */
public class DragRange {

    private final int start;

    private final int end;

    public DragRange(int start, int end) {
        this.start = start;
        this.end = end;
    }

    public boolean contains(int position) {
        return position >= start && position <= end;
    }
}
