/*
 * Lists sources of a position, each mapped to a two-byte code from 0 to 3.
 */
package app.locationlog;

public enum PositionSource {

	UNKNOWN((short)0x0000),
	SECTOR((short)0x0001),
	WIFI((short)0x0002),
	GPS((short)0x0003),
	;

	final short code;

	private PositionSource(short code) {
		this.code = code;
	}

	protected short getCode() {
		return code;
	}
}
