package app.customfield;

/**
 * Error codes "600" to "604" of the custom-field endpoints; the server's message is kept.
 */
public final class CustomFieldException extends Exception {
    public CustomFieldException(String message) {
        super(message);
    }
}
