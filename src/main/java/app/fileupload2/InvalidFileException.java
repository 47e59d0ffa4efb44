/*
 * Checked exception raised when an invalid file is uploaded.
 */
package app.fileupload2;

public final class InvalidFileException extends Exception {
    public InvalidFileException() {
        super("Invalid file was uploaded");
    }
}
