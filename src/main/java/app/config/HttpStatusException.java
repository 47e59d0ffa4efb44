/*
 * Configuration error that also stores an integer status code, set at construction and returned
 * unchanged by getStatusCode.
 */
package app.config;

public class HttpStatusException extends ConfigException {
    private final int statusCode;

    public HttpStatusException(int statusCode, String message) {
       super(message);
       this.statusCode = statusCode;
    }

    public HttpStatusException(int statusCode, String message, Throwable cause) {
       super(message,cause);
       this.statusCode = statusCode;
    }

    public int getStatusCode() {
       return statusCode;
    }
}
