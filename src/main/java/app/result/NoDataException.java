package app.result;

/**
 * Error code "400": the server has no data for the request.
 */
public final class NoDataException extends Exception {
    public NoDataException() {
        super("No data");
    }
}
