/*
 * Checked exception raised when a delete is refused because the user id is invalid.
 */
package app.fileupload2;

public final class InvalidUserIdDeleteException extends Exception {
    public InvalidUserIdDeleteException() {
        super("Cannot delete because user id is invalid");
    }
}
