/*
 * Supplies a fixed request configuration: timeout 180000 and zero retries.
 */
package app.network;

import api.RequestConfig;

public class DefaultNetworkConfig implements RequestConfig {

    @Override
    public int timeout() {
        return 180000;
    }

    @Override
    public int getMaxRetries() {
        return 0;
    }

}
