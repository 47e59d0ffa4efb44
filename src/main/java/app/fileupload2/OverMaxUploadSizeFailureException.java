/*
 * Checked exception with the same message as OverMaxUploadSizeException, raised for an over-size
 * upload.
 */
package app.fileupload2;

public final class OverMaxUploadSizeFailureException extends Exception {
    public OverMaxUploadSizeFailureException() {
        super("Over max upload file size");
    }
}
