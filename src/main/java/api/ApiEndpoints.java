package api;

/**
 * Scheme and host are joined by ApiUrls.getBaseUrl; changing them moves every relative endpoint.
 * The system properties fleet.api.scheme and fleet.api.host (host[:port]) point them elsewhere,
 * for example at the backend replacement on this machine.
 */
public abstract class ApiEndpoints {
    public static String getScheme() {
        return System.getProperty("fleet.api.scheme", "https");
    }

    public static String getHost() {
        return System.getProperty("fleet.api.host", "fleet-sp.vendor.example");
    }
}
