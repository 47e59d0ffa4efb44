/*
 * Sends a byte array as an octet-stream request body over HttpURLConnection on an AsyncTask and
 * reports the outcome to a ResponseCallback. In the background, performRequest calls onStart and
 * writes the body. It then checks the status against 200 and 206 and passes the response stream to
 * parseResponse. Failures are stored in pendingError instead of being thrown. onPostExecute calls
 * onSuccess or onError unless the task was cancelled, then clears pendingError. Because
 * pendingError lives on the instance, overlapping executeAsync calls would share it.
 */
package net.jalvovia;

import android.os.AsyncTask;

import app.compress.Logger;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Arrays;

public class HttpTask {
    private static final String TAG = "d";
    private static final int[] SUCCESS_CODES;
    private ResponseCallback callback;
    private final byte[] body;
    private HttpError pendingError;
    private AsyncTask task;
    private final Timeouts timeouts;
    private URL url;
    private final RequestConfigurer configurer;

    static {
        // Sorted so isSuccessCode can binary-search it. Any code added to the array is covered,
        // because the sort runs at class load.
        SUCCESS_CODES = new int[]{200, 206};
        Arrays.sort(SUCCESS_CODES);
    }

    public HttpTask(URL url, Timeouts timeouts, RequestConfigurer configurer, byte[] body) {
        this.url = url;
        this.timeouts = timeouts;
        this.configurer = configurer;
        this.body = body;
    }

    private static InputStreamSource createResponse(URL url, int statusCode, HttpURLConnection connection) {
        // The stream is opened here, before parseResponse runs, and every openStream call returns
        // that same stream.
        final InputStream stream = openInputStream(connection);
        return new InputStreamSource() {
            @Override
            public InputStream openStream() {
                return stream;
            }
        };
    }

    private static HttpError toNetworkError(Exception e) {
        HttpError.ErrorType error_type;
        // Timeout is tested first because SocketTimeoutException is an IOException. A
        // SocketException maps to SOCKET, any other IOException to IO, and anything else, such as
        // a RuntimeException, to UNKNOWN.
        if (isTimeout(e))
            error_type = HttpError.ErrorType.TIMEOUT;
        else if (e instanceof SocketException)
            error_type = HttpError.ErrorType.SOCKET;
        else if (e instanceof IOException)
            error_type = HttpError.ErrorType.IO;
        else
            error_type = HttpError.ErrorType.UNKNOWN;
        return (new HttpError(error_type)).setCause(e);
    }

    /**
     * Returns the parsed result or null, and records a failure in pendingError. Exceptions other
     * than IOException are logged and recorded in pendingError, so onError then receives them.
     */
    private Object performRequest(ResponseCallback requestCallback) {
        // Runs on the background thread, before the connection is opened.
        requestCallback.onStart();
        HttpURLConnection connection = openConnection(url);
        connection.setDoOutput(true);
        // Chunk length 0 lets HttpURLConnection choose its default chunk size, so the body is
        // streamed without a fixed Content-Length.
        connection.setChunkedStreamingMode(0);
        if (timeouts != null) {
            connection.setConnectTimeout(timeouts.getConnectTimeout());
            connection.setReadTimeout(timeouts.getReadTimeout());
        }
        if (configurer != null)
            configurer.attach(connection);
        connection.setRequestProperty("Content-Type", "application/octet-stream");
        // Both checks return true, so the Connection: close header is never added.
        if (isLegacyDevice() && !supportsKeepAlive())
            connection.setRequestProperty("Connection", "close");

        try {
            OutputStream stream = null;
            try {
                stream = new BufferedOutputStream(connection.getOutputStream());
                stream.write(body);
                stream.flush();
            } catch (IOException e) {
                pendingError = toNetworkError(e);
                // Returns before any response is read. The inner finally closes the stream and the
                // outer finally disconnects.
                return null;
            } finally {
                if (stream != null) {
                    stream.close();
                }
            }

            // Blocks until the server replies, bounded by the read timeout when timeouts are
            // given.
            int responseCode = connection.getResponseCode();
            if (!isSuccessCode(responseCode)) {
                // Example: 404 becomes an error of type NONE with status 404, while 206 goes on to
                // parsing.
                pendingError = (new HttpError(HttpError.ErrorType.NONE)).setStatusCode(responseCode);
                return null;
            }
            // openInputStream wraps IOException in a RuntimeException, which reaches the generic
            // catch, is logged and is recorded in pendingError.
            return requestCallback.parseResponse(createResponse(url, responseCode, connection));
        } catch (IOException e) {
            pendingError = toNetworkError(e);
        } catch (Exception e) {
            Logger.errorWithException(TAG, e);
            pendingError = toNetworkError(e);
        } finally {
            connection.disconnect();
        }
        return null;
    }

    private static InputStream openInputStream(HttpURLConnection connection) {
        InputStream stream;
        try {
            stream = connection.getInputStream();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return stream;
    }

    private static HttpURLConnection openConnection(URL url) {
        try {
            return (HttpURLConnection) url.openConnection();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private static boolean isLegacyDevice() {
        return true;
    }

    private static boolean supportsKeepAlive() {
        return true;
    }

    private static boolean isSuccessCode(int responseCode) {
        // binarySearch returns a non-negative index only when the code is in the array.
        return Arrays.binarySearch(SUCCESS_CODES, responseCode) >= 0;
    }

    private static boolean isTimeout(Exception e) {
        return e instanceof SocketTimeoutException;
    }

    public void executeAsync(final ResponseCallback callback) {
        this.callback = callback;
        AsyncTask async_task = new AsyncTask() {
            @Override
            protected Object doInBackground(Object params[]) {
                return runRequest((Void[]) params);
            }

            protected Object runRequest(Void params[])  {
                return performRequest(callback);
            }

            @Override
            protected void onPostExecute(Object result) {
                // A cancelled task calls neither callback, but the finally still clears
                // pendingError.
                try {
                    if (isCancelled()) {
                        return;
                    }
                    if (pendingError == null) {
                        callback.onSuccess(result);
                    } else {
                        callback.onError(pendingError);
                    }
                } finally {
                    // Cleared so a later request on this instance does not report a stale error.
                    pendingError = null;
                }
            }
        };
        this.task = async_task;
        async_task.execute(new Void[0]);
    }

    /**
     * onStart and parseResponse run on the background thread, and onSuccess and onError in
     * onPostExecute. onSuccess receives parseResponse's return value, or null.
     */
    public interface ResponseCallback {
        void onError(HttpError error);

        /**
         * An IOException thrown here is recorded through toNetworkError and delivered to onError.
         */
        Object parseResponse(InputStreamSource source) throws IOException;

        void onStart();

        void onSuccess(Object result);
    }

    public interface Timeouts {

        int getConnectTimeout();

        int getReadTimeout();
    }

    /**
     * attach stores the connection before calling configure, so setRequestProperty works only
     * during or after configure.
     */
    public static abstract class RequestConfigurer {
        private URLConnection connection;

        public final void attach(URLConnection url_connection) {
            connection = url_connection;
            configure();
        }

        protected void setRequestProperty(String name, String value) {
            // Null values are skipped, so an optional header can be passed without a check.
            if (value == null) {
                return;
            }
            connection.setRequestProperty(name, value);
        }

        protected abstract void configure();
    }
}
