package app.visit3;

/**
 * Error code "040": the visit could not be registered or updated.
 */
public final class VisitUploadException extends Exception {
    public VisitUploadException() {
        super("Visit upload failed");
    }
}
