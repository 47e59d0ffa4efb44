/*
 * Four activity states, two of which (ACTIVITIES_ENDED and ACTIVITIES_ENDED_USER) count as ended
 * for ActivityStateHolder.
 */
package app.base;

public enum ActivityState {
    ACTIVITIES_RUNNING,
    ACTIVITIES_PAUSED,
    ACTIVITIES_ENDED,
    ACTIVITIES_ENDED_USER,
}
