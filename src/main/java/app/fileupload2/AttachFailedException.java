/*
 * Checked exception raised when a file cannot be attached to its target.
 */
package app.fileupload2;

public final class AttachFailedException extends Exception {
    public AttachFailedException() {
        super("Cannot attach file to the target");
    }
}
