package app.result;

/**
 * The server answered an update without success.
 */
public final class UpdateFailed extends Exception {
    public UpdateFailed() {
        super();
    }
}
