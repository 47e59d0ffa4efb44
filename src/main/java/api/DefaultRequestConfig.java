/*
 * RequestConfig singleton that returns 1 from getMaxRetries and 30000 from timeout; its private
 * constructor keeps INSTANCE as the only object.
 */
package api;

public final class DefaultRequestConfig implements RequestConfig {
    public static final DefaultRequestConfig INSTANCE = new DefaultRequestConfig();

    @Override
    public int getMaxRetries() {
        return 1;
    }

    @Override
    public int timeout() {
        return 30000;
    }

    private DefaultRequestConfig() {
    }
}
