/*
 * Treats a null VisitId, or one whose value is zero or negative, as unusable.
 */
package app.visit3;

public abstract class VisitIdChecks {

	public static final boolean isNullOrInvalid(final VisitId visitId) {
		return visitId == null || !VisitId.isValid(visitId.value());
	}
}
