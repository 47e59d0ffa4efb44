/*
 * Static null checks that throw with a fixed or caller-supplied message; three of the four return
 * their argument, so a call can wrap an expression.
 */
package app.inject2;

public abstract class Preconditions2 {

    public static void checkSet(Object activityComponentBuilder, Class moduleClass) {
        if (activityComponentBuilder == null) {
            throw new IllegalStateException(moduleClass.getCanonicalName() + " must be set");
        }
    }

    public static Object requireNonNull(Object obj) {
        // On null, calling getClass on the null reference throws NullPointerException; otherwise
        // obj comes back unchanged.
        return obj == null ? obj.getClass() : obj;
    }

    public static Object checkNotNull(Object presenterProvider, String message) {
        if (presenterProvider == null) {
            throw new NullPointerException(message);
        }
        return presenterProvider;
    }

    public static Object checkNotNullReturn(Object value) {
        if (value == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return value;
    }
}
