/*
 * Marker kinds, each with a fixed integer priority ranging from 4 for MY_LOCATION down to 1 for
 * SPOT_PAIR.
 */
package route.marker;

public enum GuidanceMarkerType {
	MY_LOCATION(4),
	DESTINATION(3),
	DEPARTURE(3),
	VIA(3),
	ORBIS(3),
	SIGNAL(3),
	STOP_SIGN(3),
	SPOT(2),
	SPOT_PAIR(1);

	public final int priority;

	private GuidanceMarkerType(int priority) {
		this.priority = priority;
	}
}
