/*
 * Lists log format versions 1 to 5; setVersion stores the number as the header version.
 */
package app.locationlog;

public enum FormatVersion {
	VER_1(1),
	VER_2(2),
	VER_3(3),
	VER_4(4),
	VER_5(5),
	;

	final int code;

	private FormatVersion(int code) {
		this.code = code;
	}

	protected int getCode() {
		return code;
	}
}
