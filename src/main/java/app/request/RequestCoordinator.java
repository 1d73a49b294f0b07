/*
 * Runs two child requests, primary and fallback, as one Request under a shared lock, and acts as
 * the ParentCoordinator both children consult. setRequests must come before begin, clear, pause or
 * isAnyComplete, which call the children with no null checks. begin starts fallback, then primary.
 * Only primary may run or pass canSetRequest, and only a primary failure goes upward. Primary
 * success is forwarded to the parent and clears an unfinished fallback. Each permission check also
 * asks the optional parent, so every coordinator in a chain must agree.
 */
package app.request;

public class RequestCoordinator implements ParentCoordinator, Request {
    /**
     * Supplied by the caller and used for every synchronized block here.
     */
    private final Object lock;
    private final ParentCoordinator parent;
    private volatile Request primary;
    private volatile Request fallback;
    /**
     * Hold what this coordinator last set for each child or heard from it; both start CLEARED.
     * isCleared, isRunning and isComplete read only primaryState.
     */
    private ParentCoordinator.RequestState primaryState;
    private ParentCoordinator.RequestState fallbackState;
    /**
     * True only inside begin's try block. clear resets it, so a nested clear made during
     * fallback.begin() (the lock is reentrant) stops primary from being started.
     */
    private boolean beginning;

    public RequestCoordinator(Object obj, ParentCoordinator parentCoordinator) {
        this.primaryState = ParentCoordinator.RequestState.CLEARED;
        this.fallbackState = ParentCoordinator.RequestState.CLEARED;
        this.lock = obj;
        this.parent = parentCoordinator;
    }

    /**
     * A missing parent counts as permission in all three checks.
     */
    private boolean parentCanRunRequest() {
        ParentCoordinator parentCoordinator = this.parent;
        return parentCoordinator == null || parentCoordinator.canRun(this);
    }

    private boolean parentCanSetRequest() {
        ParentCoordinator parentCoordinator = this.parent;
        return parentCoordinator == null || parentCoordinator.canSetRequest(this);
    }

    private boolean parentCanNotify() {
        ParentCoordinator parentCoordinator = this.parent;
        return parentCoordinator == null || parentCoordinator.canNotify(this);
    }

    @Override
    public boolean canSetRequest(Request request) {
        boolean z;
        synchronized (this.lock) {
            // Only primary gets permission, and only while neither child has completed; once
            // fallback completes, primary is refused.
            z = parentCanSetRequest() && request.equals(this.primary) && !isAnyComplete();
        }
        return z;
    }

    @Override
    public boolean isAnyComplete() {
        boolean z;
        synchronized (this.lock) {
            z = this.fallback.isAnyComplete() || this.primary.isAnyComplete();
        }
        return z;
    }

    @Override
    public ParentCoordinator getRootCoordinator() {
        ParentCoordinator rootCoordinator;
        synchronized (this.lock) {
            ParentCoordinator parentCoordinator = this.parent;
            // Walks up through the parents; a coordinator with no parent is its own root.
            rootCoordinator = parentCoordinator != null ? parentCoordinator.getRootCoordinator() : this;
        }
        return rootCoordinator;
    }

    @Override
    public void clear() {
        synchronized (this.lock) {
            // States are reset before the children are cleared, and beginning is dropped so that a
            // begin still in progress skips primary.
            this.beginning = false;
            ParentCoordinator.RequestState requestState = ParentCoordinator.RequestState.CLEARED;
            this.fallbackState = requestState;
            this.primaryState = requestState;
            this.fallback.clear();
            this.primary.clear();
        }
    }

    @Override
    public boolean canNotify(Request request) {
        boolean z;
        synchronized (this.lock) {
            // Primary may notify whenever the parent allows; fallback may notify only while
            // primary has not succeeded. For example, after primary reaches SUCCESS,
            // canNotify(fallback) is false.
            z = parentCanNotify() && (request.equals(this.primary) || this.primaryState != ParentCoordinator.RequestState.SUCCESS);
        }
        return z;
    }

    @Override
    public void pause() {
        synchronized (this.lock) {
            // Children that are already complete are left alone; the others become PAUSED, which
            // makes canRun refuse primary until begin runs again.
            if (!this.fallbackState.isComplete()) {
                ParentCoordinator.RequestState requestState = ParentCoordinator.RequestState.PAUSED;
                this.fallbackState = requestState;
                this.fallback.pause();
            }
            if (!this.primaryState.isComplete()) {
                ParentCoordinator.RequestState requestState2 = ParentCoordinator.RequestState.PAUSED;
                this.primaryState = requestState2;
                this.primary.pause();
            }
        }
    }

    @Override
    public boolean canRun(Request request) {
        boolean z;
        synchronized (this.lock) {
            z = parentCanRunRequest() && request.equals(this.primary) && this.primaryState != ParentCoordinator.RequestState.PAUSED;
        }
        return z;
    }

    @Override
    public void onRequestSuccess(Request request) {
        synchronized (this.lock) {
            // A fallback success is recorded but not passed to the parent.
            if (request.equals(this.fallback)) {
                this.fallbackState = ParentCoordinator.RequestState.SUCCESS;
                return;
            }
            this.primaryState = ParentCoordinator.RequestState.SUCCESS;
            ParentCoordinator parentCoordinator = this.parent;
            if (parentCoordinator != null) {
                parentCoordinator.onRequestSuccess(this);
            }
            // The parent is notified first, still under the lock; then a fallback that has not
            // completed is cleared.
            if (!this.fallbackState.isComplete()) {
                this.fallback.clear();
            }
        }
    }

    @Override
    public boolean isEquivalentTo(Request request) {
        // Compares the children pair by pair and treats two null children as equal; no lock is
        // taken.
        if (request instanceof RequestCoordinator) {
            RequestCoordinator requestCoordinator = (RequestCoordinator) request;
            if ((this.primary == null ? requestCoordinator.primary == null : this.primary.isEquivalentTo(requestCoordinator.primary)) && (this.fallback == null ? requestCoordinator.fallback == null : this.fallback.isEquivalentTo(requestCoordinator.fallback))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isCleared() {
        boolean z;
        synchronized (this.lock) {
            z = this.primaryState == ParentCoordinator.RequestState.CLEARED;
        }
        return z;
    }

    @Override
    public boolean isRunning() {
        boolean z;
        synchronized (this.lock) {
            z = this.primaryState == ParentCoordinator.RequestState.RUNNING;
        }
        return z;
    }

    @Override
    public void begin() {
        synchronized (this.lock) {
            this.beginning = true;
            try {
                // Example: on a fresh coordinator both states are CLEARED, so fallback and then
                // primary are set RUNNING and begun. A second begin changes nothing. After primary
                // reaches SUCCESS, fallback is skipped, but primary is no longer RUNNING, so it is
                // begun again.
                if (this.primaryState != ParentCoordinator.RequestState.SUCCESS && this.fallbackState != ParentCoordinator.RequestState.RUNNING) {
                    ParentCoordinator.RequestState requestState = ParentCoordinator.RequestState.RUNNING;
                    this.fallbackState = requestState;
                    this.fallback.begin();
                }
                if (this.beginning && this.primaryState != ParentCoordinator.RequestState.RUNNING) {
                    ParentCoordinator.RequestState requestState2 = ParentCoordinator.RequestState.RUNNING;
                    this.primaryState = requestState2;
                    this.primary.begin();
                }
            } finally {
                this.beginning = false;
            }
        }
    }

    @Override
    public void onRequestFailed(Request request) {
        synchronized (this.lock) {
            // Any request other than primary is treated as fallback.
            if (request.equals(this.primary)) {
                this.primaryState = ParentCoordinator.RequestState.FAILED;
                ParentCoordinator parentCoordinator = this.parent;
                if (parentCoordinator != null) {
                    parentCoordinator.onRequestFailed(this);
                }
            } else {
                this.fallbackState = ParentCoordinator.RequestState.FAILED;
            }
        }
    }

    @Override
    public boolean isComplete() {
        boolean z;
        synchronized (this.lock) {
            z = this.primaryState == ParentCoordinator.RequestState.SUCCESS;
        }
        return z;
    }

    /**
     * Not synchronized; the volatile fields make the new children visible to other threads.
     */
    public void setRequests(Request request, Request request2) {
        this.primary = request;
        this.fallback = request2;
    }
}
