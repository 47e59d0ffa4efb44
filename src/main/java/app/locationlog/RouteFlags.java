package app.locationlog;

/**
 * The route flags of a GPS log header; the header keeps none of them yet.
 */
public final class RouteFlags {
}
