/*
 * Lists sensor capabilities as 16-bit codes. Each non-zero code is a distinct single bit from
 * 0x0100 to 0x2000, so several can be OR-ed into one mask without overlap.
 */
package app.locationlog;

public enum SensorCapability {

	UNKNOWN((short)0x0000),
	GPS2D((short)0x0100),
	GPS3D((short)0x0200),
	GYROSCOPE((short)0x0400),
	ECOMPASS((short)0x0800),
	CARSPPE((short)0x1000),
	ACCELSENSOR((short)0x2000),
	;

	final short code;

	private SensorCapability(short code) {
		this.code = code;
	}

	public short getCode() {
		return code;
	}
}
