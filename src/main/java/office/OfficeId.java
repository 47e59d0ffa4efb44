package office;

/**
 * Box around an office's long id. The static helpers take the raw long, so they give the same
 * equality, hash and text without an OfficeId instance.
 */
public final class OfficeId {
    private final long value;

    public OfficeId(long value) {
        this.value = value;
    }

    public static OfficeId of(long value) {
        return new OfficeId(value);
    }

    public static long identity(long value) {
        return value;
    }

    public static boolean areEqual(long a, long b) {
        return a == b;
    }

    public static boolean equalsImpl(long a, long b) {
        return a == b;
    }

    public static int hashOf(long value) {
        return Long.hashCode(value);
    }

    public static int hashCodeImpl(long value) {
        return Long.hashCode(value);
    }

    public static String stringOf(long value) {
        return String.valueOf(value);
    }

    public static String toStringImpl(long value) {
        return String.valueOf(value);
    }

    public final long getValue() {
        return this.value;
    }

    @Override
    public boolean equals(Object obj) {
        return (obj instanceof OfficeId) && this.value == ((OfficeId) obj).value;
    }

    @Override
    public int hashCode() {
        return hashOf(this.value);
    }

    @Override
    public String toString() {
        return stringOf(this.value);
    }
}
