package logdata;

/**
 * Where a logged location came from, written as its code in the sensor log line.
 */
public enum CacheState {
    GPS("gps", "1"),
    NETWORK("network", "2"),
    FUSED("fused", "3"),
    PASSIVE("passive", "4"),
    UNKNOWN("", "0");

    private final String provider;
    private final String code;

    CacheState(String provider, String code) {
        this.provider = provider;
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /** A null or unlisted provider is UNKNOWN. */
    public static CacheState fromProvider(String provider) {
        if (provider != null) {
            for (CacheState state : values()) {
                if (state != UNKNOWN && state.provider.equals(provider)) {
                    return state;
                }
            }
        }
        return UNKNOWN;
    }
}
