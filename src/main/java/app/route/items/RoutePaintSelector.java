package app.route.items;

/**
 * One paint selector of a route keyed by locations (NTNvLocationsKeyRoute).
 */
public final class RoutePaintSelector {
}
