package app.visit3;

/**
 * An address code, held as its raw text (the callers pass the text itself around).
 */
public final class AddressCode {

	/**
	 * Digits a code needs to name its place down to each accuracy, in the prefecture (2), city (3),
	 * town (3), chome (3) layout; A names a block beyond the chome.
	 */
	private static final int CITY_LENGTH = 5;
	private static final int TOWN_LENGTH = 8;
	private static final int CHOME_LENGTH = 11;

	private AddressCode() {
	}

	public static final String of(String code) {
		return code;
	}

	public static String checkCode(String code) {
		return code;
	}

	public static boolean isSameCode(String code, String other) {
		return code.equals(other);
	}

	public static int hashCodeOf(String code) {
		return code.hashCode();
	}

	public static String describe(String code) {
		return "AddressCode(code=" + code + ")";
	}

	/**
	 * Whether the code names its place at least as closely as the given accuracy. A null or empty
	 * code is never accurate enough.
	 */
	public static boolean isAccurateEnough(String code, AddressAccuracy accuracy) {
		if (code == null || code.isEmpty() || accuracy == null) {
			return false;
		}
		return code.length() >= requiredLength(accuracy);
	}

	private static int requiredLength(AddressAccuracy accuracy) {
		switch (accuracy) {
			case A:
				return CHOME_LENGTH + 1;
			case B:
				return CHOME_LENGTH;
			case C:
				return TOWN_LENGTH;
			default:
				return CITY_LENGTH;
		}
	}
}
