/*
 * Lists route modes with codes 0 to 9; GpsLogHeader.setLogType(RouteMode) stores the code, so CAR
 * is written as 3.
 */
package app.locationlog;

public enum RouteMode {

	MAP_WALK((short)0x0000),
	MAP_CAR((short)0x0001),
	WALK((short)0x0002),
	CAR((short)0x0003),
	MAP_MATCH((short)0x0004),
	MAP_BICYCLE((short)0x0005),
	BICYCLE((short)0x0006),
	BIG_CAR((short)0x0007),
	MAP_BIKE((short)0x0008),
	BIKE((short)0x0009),
	;

	final short code;

	private RouteMode(short code) {
		this.code = code;
	}

	public short getCode() {
		return code;
	}

}
