/*
 * Lists signal strength levels with byte codes from 0 for UNKNOWN up to 4 for HIGH.
 */
package app.locationlog;

public enum SignalLevel {

	UNKNOWN((byte)0x00),
	OUT((byte)0x01),
	LOW((byte)0x02),
	MID((byte)0x03),
	HIGH((byte)0x04),
	;

	final byte code;

	private SignalLevel(byte code) {
		this.code = code;
	}

	protected byte getCode() {
		return code;
	}

}
