/*
 * Unchecked exception, an IllegalArgumentException, for a file extension that may not be uploaded.
 */
package app.fileupload2;

public final class CannotUploadExtensionException extends IllegalArgumentException {
    public CannotUploadExtensionException() {
        super("Cannot upload file with the extension");
    }
}
