package app.visit3;

/**
 * Error code "082": the visit to update no longer exists on the server.
 */
public final class VisitUpdateErrorDataNotFoundException extends Exception {
    public VisitUpdateErrorDataNotFoundException() {
        super("Visit to update was not found");
    }
}
