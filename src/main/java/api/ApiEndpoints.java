package api;

/**
 * Scheme and host are joined by ApiUrls.getBaseUrl; changing them moves every relative endpoint.
 */
public abstract class ApiEndpoints {
    public static String getScheme() {
        return "https";
    }

    public static String getHost() {
        return "fleet-sp.vendor.example";
    }
}
