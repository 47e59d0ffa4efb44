/*
 * Calls Throwable.addSuppressed through reflection and silently ignores any failure, including a
 * missing method or null arguments.
 */
package app.util.exception;

public abstract class ThrowableHelper {

	public static void addSuppressedSafely(Throwable primary, Throwable secondary) {
		try {
			Throwable.class
				.getDeclaredMethod("addSuppressed", Throwable.class)
				.invoke(primary, secondary);
		} catch (Exception ignored) {
		}
	}
}
