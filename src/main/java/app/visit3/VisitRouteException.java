/*
 * Checked exception whose getMessage returns exactly the string passed to the constructor, stored
 * in its own field.
 */
package app.visit3;

public final class VisitRouteException extends Exception {
	private final String message;

	public VisitRouteException(final String message) {
		super(message);
		this.message = message;
	}

	@Override
	public String getMessage() {
		return this.message;
	}
}
