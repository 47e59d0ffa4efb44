package app.result;

/**
 * There is no schedule for the requested date.
 */
public final class ScheduleEmptyReason extends Exception {
    public ScheduleEmptyReason() {
        super();
    }
}
