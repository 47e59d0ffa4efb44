/*
 * Checked exception raised when an upload has an invalid extension.
 */
package app.fileupload2;

public final class InvalidExtensionException extends Exception {
    public InvalidExtensionException() {
        super("Invalid extension was uploaded");
    }
}
