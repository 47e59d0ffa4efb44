/*
 * Immutable fetch settings created through Builder. build copies the builder's current timeout and
 * minimum interval into a new FetchSettings, so later builder changes don't affect settings
 * already built.
 */
package app.config;

public class FetchSettings{
    private final long fetchTimeout;
    private final long minimumFetchInterval;

    private FetchSettings(Builder builder) {
        fetchTimeout = builder.fetchTimeout;
        minimumFetchInterval = builder.minimumFetchInterval;
    }

    public long getFetchTimeout() {
        return fetchTimeout;
    }

    public long getMinimumFetchInterval() {
        return minimumFetchInterval;
    }

    public static class Builder {
        /**
         * There is no setter for the timeout, so every built instance reports 60.
         */
        private long fetchTimeout = 60;
        private long minimumFetchInterval = com.google.firebase.remoteconfig.internal.ConfigFetchHandler.DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS;

        public FetchSettings build(){
            return new FetchSettings(this);
        }

        public Builder setMinimumFetchInterval(long minimumFetchInterval) {
            // Zero is accepted. A negative value throws before any field changes, so the builder
            // keeps its previous interval.
            if (minimumFetchInterval < 0) {
                throw new IllegalArgumentException(
                        "Minimum interval between fetches has to be a non-negative number. "
                                + minimumFetchInterval + " is an invalid argument");
            }

            this.minimumFetchInterval = minimumFetchInterval;

            return this;
        }
    }

}
