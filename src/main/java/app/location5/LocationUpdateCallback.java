package app.location5;

public interface LocationUpdateCallback {

    void onLocation(LocationInfo locationInfo);

    void onExpired();

    /**
     * autocalled carries the manager's updatePending flag, true after any timed dispatch.
     */
    void onRestart(boolean autocalled);

    void onRequestFailed();
}
