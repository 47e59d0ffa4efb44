/*
 * Contract for a request's retry count and timeout; DefaultRequestConfig supplies 1 and 30000.
 */
package api;

public interface RequestConfig {
    int getMaxRetries();

    int timeout();
}
