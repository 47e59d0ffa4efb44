package app.visit3;

/**
 * The visit's definitive flag: "0" provisional, "1" definitive, "2" dummy definitive.
 */
public enum DefinitiveType {
	PROVISIONAL("0"),
	DEFINITIVE("1"),
	DUMMY_DEFINITIVE("2");

	public static final Companion Companion = new Companion();

	private final String code;

	DefinitiveType(String code) {
		this.code = code;
	}

	public final String getCode() {
		return this.code;
	}

	/**
	 * A dummy definitive visit is passed as a dummy via point in route searches.
	 */
	public final boolean isDummyVia() {
		return this == DUMMY_DEFINITIVE;
	}

	public static final class Companion {

		private Companion() {
		}

		/**
		 * An unknown or null code is provisional.
		 */
		public final DefinitiveType fromCode(String code) {
			for (DefinitiveType type : values()) {
				if (type.code.equals(code)) {
					return type;
				}
			}
			return PROVISIONAL;
		}
	}
}
