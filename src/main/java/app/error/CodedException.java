/*
 * An exception that carries an integer error code along with its message; both constructors pass
 * the message through Preconditions.checkNotEmpty, so an empty message is rejected before the
 * exception is built.
 */
package app.error;

import com.google.android.gms.common.internal.Preconditions;

public class CodedException extends Exception {

    private final int errorCode;

    public CodedException(String exceptionMsg, int errorCode) {
        super(Preconditions.checkNotEmpty(exceptionMsg, "Provided message must not be empty."));
        this.errorCode = errorCode;
    }

    public CodedException(String exceptionMsg, int errorCode, Throwable cause) {
        super(Preconditions.checkNotEmpty(exceptionMsg, "Provided message must not be empty."), cause);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
