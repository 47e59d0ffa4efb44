package session;

import android.content.Context;

import cookies.CookieStore;

/**
 * The session the server keeps for this device: it lives in the cookies the server handed out.
 */
public class SessionManager {
    private final CookieStore cookieStore;

    public SessionManager(Context context) {
        this.cookieStore = new CookieStore(context);
    }

    /**
     * Ends the session on this side: the stored cookies are dropped.
     */
    public void invalidate() {
        cookieStore.clear();
    }
}
