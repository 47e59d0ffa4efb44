/*
 * Wraps an int ratio so it can travel either as a raw int, handled by the static Impl helpers, or
 * as a boxed object whose instance methods delegate to those same helpers.
 */
package map.traffic;

public final class RatioFromCenter {
    private final int value;

    private RatioFromCenter(int value) {
        this.value = value;
    }

    public static final RatioFromCenter boxImpl(int value) {
        return new RatioFromCenter(value);
    }

    /**
     * Returns the value unchanged, because the raw int is the unboxed form.
     */
    public static int constructorImpl(int value) {
        return value;
    }

    public static boolean equalsImpl(int value, Object other) {
        // A boxed value equals only another RatioFromCenter holding the same int, never a bare
        // Integer.
        if (!(other instanceof RatioFromCenter) || value != ((RatioFromCenter) other).getValue()) {
            return false;
        }
        return true;
    }

    public static final boolean equalsImpl0(int first, int second) {
        return first == second;
    }

    public static int hashCodeImpl(int value) {
        return Integer.hashCode(value);
    }

    public static String toStringImpl(int value) {
        return "RatioFromCenter(value=" + value + ')';
    }

    public boolean equals(Object other) {
        return equalsImpl(this.value, other);
    }

    public final int getValue() {
        return this.value;
    }

    public int hashCode() {
        return hashCodeImpl(this.value);
    }

    public String toString() {
        return toStringImpl(this.value);
    }
}
