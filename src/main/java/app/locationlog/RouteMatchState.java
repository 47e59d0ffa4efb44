/*
 * Lists route-matching states as 16-bit codes. Casting 0x8000 and above to short makes those codes
 * negative. MAP_MATCH_CONTINUED and NONE share 0xFFFF, so a code alone cannot tell those two
 * apart.
 */
package app.locationlog;

public enum RouteMatchState {

	OFF((short)0x0000),
	ON_ROUTE((short)0x0001),
	LINK_OUT((short)0x0002),
	ROUTE_LOST((short)0x0003),
	WND_MAP_MATCH_NORMAL((short)0x8000),
	WND_MAP_MATCH_ROUTE_OUT((short)0x8001),
	WND_MAP_MATCH_UNTRUST((short)0x8002),
	MAP_MATCH_ON_ROUTE((short)0xA000),
	MAP_MATCH_UNTRUST((short)0xA001),
	MAP_MATCH_NEAR_ROUTE((short)0xA002),
	MAP_MATCH_OFF_ROUTE((short)0xA003),
	MAP_MATCH_CONTINUED((short)0xFFFF),
	NONE((short)0xFFFF),
	;

	final short code;

	private RouteMatchState(short code) {
		this.code = code;
	}

	protected short getCode() {
		return code;
	}

}
