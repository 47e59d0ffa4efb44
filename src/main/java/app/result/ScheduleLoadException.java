package app.result;

/**
 * The schedule could not be loaded.
 */
public final class ScheduleLoadException extends Exception {
    public ScheduleLoadException() {
        super();
    }
}
