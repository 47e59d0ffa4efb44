/*
 * Checked exception whose getMessage returns the constructor's message, held in its own field.
 */
package app.schedule2;

public final class ScheduleException extends Exception {

    private final String message;

    @Override
    public String getMessage() {
        return this.message;
    }

    public ScheduleException(String message) {
        this.message = message;
    }
}
