/*
 * Describes a failed HTTP request: its ErrorType, an optional cause and a status code, with
 * chainable setters used by HttpTask.
 */
package net.jalvovia;

public class HttpError {
    private int statusCode;
    private Throwable cause;
    private ErrorType type;

    public HttpError(ErrorType type) {
        // The argument on the next line always replaces this default.
        this.type = ErrorType.CLIENT_PROTOCOL;
        this.type = type;
    }

    public HttpError setCause(Throwable throwable) {
        this.cause = throwable;
        return this;
    }

    public enum ErrorType {

        CLIENT_PROTOCOL,

        TIMEOUT,

        IO,

        SOCKET,

        UNKNOWN,

        /**
         * HttpTask uses NONE for a response whose status code is not a success code, and the code
         * goes into statusCode.
         */
        NONE;
    }


    public ErrorType getType() {
        return this.type;
    }

    public HttpError setStatusCode(int statusCode) {
        this.statusCode = statusCode;
        return this;
    }
}
