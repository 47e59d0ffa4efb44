/*
 * Checked exception that getService throws when the requested service is not in the bound state.
 */
package app.gpslog;

/**
 * サービスが利用不可能な場合の例外
 *
 */
public class ServiceUnavailableException extends Exception {

    public ServiceUnavailableException(String detailMessage) {
        super(detailMessage);
    }

}
