package app.visit3;

/**
 * Whether a position's accuracy calls for a warning on the matter card.
 */
public enum AlertLevels {
	NONE,
	WARNING;

	/**
	 * No accuracy (no position of that kind) gives no warning; accuracy A or B is good enough.
	 */
	public static AlertLevels alertLevelOf(AddressAccuracy accuracy) {
		if (accuracy == null || accuracy == AddressAccuracy.A || accuracy == AddressAccuracy.B) {
			return NONE;
		}
		return WARNING;
	}

	public final boolean isWarning() {
		return this == WARNING;
	}
}
