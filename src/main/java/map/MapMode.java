/*
 * Five constants, one for each kind of map screen.
 */
package map;

public enum MapMode {
    ROUTE_MAP,
    DESIGNATED_ROUTE_MAP,
    NAVIGATION_MAP,
    MATTER_SORT_MAP,
    MODIFY_MAP,
}
