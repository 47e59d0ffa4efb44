/*
 * Kinds of reroute, from automatic and user-requested ones to via-point and road-type changes.
 */
package app.reroute;

public enum RerouteType {
    AUTO_REROUTE,
    USER_REROUTE,
    REAL_TIME_REROUTE,
    REMOVE_VIA_REROUTE,
    ADD_VIA_REROUTE,
    CHANGE_ROAD_TYPE_REROUTE,
    WORK_END_REROUTE
}
