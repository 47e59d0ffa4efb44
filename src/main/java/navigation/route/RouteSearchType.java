/*
 * Lists three route search modes as plain constants with no data or behaviour.
 */
package navigation.route;

public enum RouteSearchType {

    NONE,

    NORMAL,

    SPOT_NAME;
}
