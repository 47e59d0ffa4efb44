/*
 * Lists where a route search ran, as byte codes; UNKNOWN's 0xFF becomes -1 as a byte.
 */
package app.locationlog;

public enum SearchDevice {

	NONE((byte)0x00),
	SERVER((byte)0x01),
	DEVICE((byte)0x02),
	UNKNOWN((byte)0xFF),
	;

	final byte code;

	private SearchDevice(byte code) {
		this.code = code;
	}

	protected byte getCode() {
		return code;
	}
	
}
