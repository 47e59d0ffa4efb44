/*
 * Checked exception LogUploader.send throws for empty input or a running upload.
 */
package app.locationlog;

public class PostException extends Exception {
    public PostException(String msg) {
        super(msg);
    }
}
