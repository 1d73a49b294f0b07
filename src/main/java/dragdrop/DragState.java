/*
 * setActive marks updated only when the value flips, so setActive(true) twice leaves updated true
 * after the first call and false after the second.
 */
package dragdrop;

/**
 * Drag state of one row: whether it is being dragged, and whether that changed since the helper
 * last set it.
 */
public class DragState {

    private boolean active;

    private boolean updated;

    public boolean isActive() {
        return active;
    }

    public boolean isUpdated() {
        return updated;
    }

    public void setActive(boolean active) {
        this.updated = this.active != active;
        this.active = active;
    }
}
