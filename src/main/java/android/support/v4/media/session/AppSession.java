package android.support.v4.media.session;

/**
 * Takes an element of a list that the app never fills; it does nothing with it.
 */
public final class AppSession {

    private AppSession() {
    }

    public static void accept(Object element) {
    }
}
