package request;

/**
 * The priority of a map data request in the request queue, from the lowest to the highest.
 */
public enum ScheduleCalendar {
    LOW,
    NORMAL,
    HIGH,
    IMMEDIATE
}
