/*
 * Lists device kinds, each with the byte code that GpsLogHeader.setDeviceType stores in the
 * header.
 */
package app.locationlog;

public enum DeviceType {

	UNKNOWN((byte)0x00),
	MOBILE((byte)0x01),
	WND((byte)0x02),
	SP_COMPONENT((byte)0x03),
	;

	final byte code;

	private DeviceType(byte code) {
		this.code = code;
	}

	protected byte getCode() {
		return code;
	}
}
