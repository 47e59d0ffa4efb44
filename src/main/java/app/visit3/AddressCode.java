package app.visit3;

/**
 * An address code, held as its raw text (the callers pass the text itself around).
 */
public final class AddressCode {

	private AddressCode() {
	}

	public static final String of(String code) {
		return code;
	}
}
