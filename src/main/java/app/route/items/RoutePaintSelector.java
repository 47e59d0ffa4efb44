package app.route.items;

/**
 * A paint selector of a route keyed by locations. The app makes none, so such a route always
 * holds an empty selector list.
 */
public interface RoutePaintSelector {
}
