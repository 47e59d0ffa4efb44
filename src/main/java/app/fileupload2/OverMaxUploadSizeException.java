/*
 * Checked exception raised when an upload exceeds the maximum file size.
 */
package app.fileupload2;

public final class OverMaxUploadSizeException extends Exception {
    public OverMaxUploadSizeException() {
        super("Over max upload file size");
    }
}
