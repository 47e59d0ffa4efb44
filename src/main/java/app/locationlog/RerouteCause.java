/*
 * Lists reroute causes as byte codes in steps of 0x10; UNKNOWN's 0xFF reads as -1 once cast to
 * byte.
 */
package app.locationlog;

public enum RerouteCause {

	NEW_SEARCH((byte)0x00),
	USER_DRIVING((byte)0x10),
	TRAFFIC_JAM((byte)0x20),
	USER_OPERATION((byte)0x30),
	UNKNOWN((byte)0xFF),
	;

	final byte code;

	private RerouteCause(byte code) {
		this.code = code;
	}

	protected byte getCode(){
		return code;
	}
}
