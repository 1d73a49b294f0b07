/*
 * Contract between a request and the coordinator above it; RequestState classifies a request's
 * lifecycle, with SUCCESS and FAILED the only states counted as complete.
 */
package app.request;

/**
 * The coordinator a request reports to: it decides whether the request may run, set its result
 * and notify, and hears of its success or failure.
 */
public interface ParentCoordinator {

    boolean canRun(Request request);

    boolean canSetRequest(Request request);

    boolean canNotify(Request request);

    ParentCoordinator getRootCoordinator();

    void onRequestSuccess(Request request);

    void onRequestFailed(Request request);

    enum RequestState {
        RUNNING(false),
        PAUSED(false),
        CLEARED(false),
        SUCCESS(true),
        FAILED(true);

        /**
         * Fixed per constant: RUNNING, PAUSED and CLEARED report false, so a cleared request is
         * not complete.
         */
        private final boolean complete;

        RequestState(boolean complete) {
            this.complete = complete;
        }

        public boolean isComplete() {
            return complete;
        }
    }
}
