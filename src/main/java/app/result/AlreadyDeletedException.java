package app.result;

/**
 * The file to delete is already gone on the server.
 */
public final class AlreadyDeletedException extends Exception {
    public AlreadyDeletedException() {
        super();
    }
}
