/*
 * Declares an empty abstract class that holds no state or behavior.
 */
package biz.sysazo.fleet.value;

public abstract class MapMarker {}
