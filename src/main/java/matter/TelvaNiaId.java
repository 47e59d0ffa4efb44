/*
 * Wraps an int status id as a value class. Most operations are static ...Impl methods working on
 * the raw int, and box and unbox convert to and from an object only where an Object is needed, as
 * in sets and compareTo. constructorImpl is the identity, so the default value is simply 0.
 */
package matter;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.jvm.internal.Intrinsics;

public final class TelvaNiaId implements Comparable {
    public static final TelvaNiaIdCompanion Companion = new TelvaNiaIdCompanion(null);
    private static final int DEFAULT_VALUE = constructorImpl(0);
    private final int value;

    public static final class TelvaNiaIdCompanion {
        public TelvaNiaIdCompanion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private TelvaNiaIdCompanion() {
        }

        public final int getDefaultValue() {
            return TelvaNiaId.getDefaultValue();
        }
    }

    private TelvaNiaId(int value) {
        this.value = value;
    }

    public static final int getDefaultValue() {
        return DEFAULT_VALUE;
    }

    public static final TelvaNiaId box(int value) {
        return new TelvaNiaId(value);
    }

    public static int compareToImpl(int value, int other) {
        // Ordering is numeric on the raw ints through Intrinsics.compare, which gives -1, 0 or 1;
        // for example, 3 against 7 gives -1.
        return Intrinsics.compare(value, other);
    }

    public static int constructorImpl(int value) {
        return value;
    }

    /**
     * Only another TelvaNiaId can be equal; a boxed Integer with the same value is not.
     */
    public static boolean equalsImpl(int value, Object obj) {
        if (!(obj instanceof TelvaNiaId) || value != ((TelvaNiaId) obj).unbox()) {
            return false;
        }
        return true;
    }

    /**
     * The raw-int counterpart of equalsImpl, which TelvaNia and TelvaNiaMaster use to compare ids
     * without boxing.
     */
    public static final boolean equalsImpl0(int value, int other) {
        if (value == other) {
            return true;
        }
        return false;
    }

    public static final String toValueString(int value) {
        // Gives the bare number text, unlike toStringImpl, which adds the TelvaNiaId( ) wrapper;
        // for example, 12 gives "12".
        return String.valueOf(value);
    }

    public static int hashCodeImpl(int value) {
        return Integer.hashCode(value);
    }

    public static String toStringImpl(int value) {
        return "TelvaNiaId(value=" + value + ")";
    }

    /**
     * The argument must be a TelvaNiaId, otherwise the cast throws ClassCastException.
     */
    @Override
    public int compareTo(Object obj) {
        return compareToValue(((TelvaNiaId) obj).unbox());
    }

    @Override
    public boolean equals(Object obj) {
        return equalsImpl(this.value, obj);
    }

    @Override
    public int hashCode() {
        // Matches hashCodeImpl on the raw int, so boxed ids hash consistently with equals in hash
        // sets such as TelvaNiaMaster's end-work ids.
        return hashCodeImpl(this.value);
    }

    @Override
    public String toString() {
        return toStringImpl(this.value);
    }

    public final int unbox() {
        return this.value;
    }

    public int compareToValue(int other) {
        return compareToImpl(this.value, other);
    }
}
