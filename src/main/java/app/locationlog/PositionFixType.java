/*
 * Lists position fix kinds with byte codes 0 to 5, plus UNKNOWN at 9; this getCode is public.
 */
package app.locationlog;

public enum PositionFixType {

	GPS_FIX((byte)0x00),
	HYBLID_FIX((byte)0x01),
	AFLT_FIX((byte)0x02),
	FAILURE((byte)0x03),
	SECTOR_CENTER((byte)0x04),
	AFLT_PREFIX((byte)0x05),
	UNKNOWN((byte)0x09),
	;

	final byte code;

	private PositionFixType(byte code) {
		this.code = code;
	}

	public byte getCode() {
		return code;
	}
	
}
