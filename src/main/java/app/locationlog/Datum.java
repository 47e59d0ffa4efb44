/*
 * Lists the datum choices, each with the byte code that GpsLogHeader.setDatum stores.
 */
package app.locationlog;

public enum Datum {

	WGS84((byte)0x00),
	TOKYO((byte)0x01),
	;

	final byte code;

	private Datum(byte code) {
		this.code = code;
	}

	protected byte getCode() {
		return code;
	}

}
