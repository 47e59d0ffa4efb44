package android.support.v4.media.session;

/**
 * The shrinker's shared helper that its callers hand each element of a list whose element class
 * was removed; it takes the value and does nothing with it.
 */
public final class b_2 {

    private b_2() {
    }

    public static void a( Object value ) {
    }
}
