/*
 * Callbacks for a request's outcome: result, error, forced update, forced logout.
 */
package app.network;

public interface ResponseListener<T> {
    void onSuccess(T result);

    void onError(Exception error);

    void onForceUpdate();

    void onForceLogout();
}
