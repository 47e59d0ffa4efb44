package cookies;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the NTCookie that the server hands out (header set-ntcookie), one per base URL, across
 * restarts. The stored text is "name=value; name=value".
 */
public class CookieStore {
    private final SharedPreferences preferences;

    public CookieStore(Context context) {
        this.preferences = context.getSharedPreferences("nt_cookie", Context.MODE_PRIVATE);
    }

    public String getCookie(String url) {
        return this.preferences.getString(url, null);
    }

    public void setCookie(String url, String cookie) {
        this.preferences.edit().putString(url, cookie).apply();
    }

    public String getCookieValue(String url, String name) {
        String cookie = getCookie(url);
        if (cookie == null) {
            return null;
        }
        for (String pair : cookie.split(";")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).trim().equals(name)) {
                return pair.substring(eq + 1).trim();
            }
        }
        return null;
    }

    /**
     * Forgets every stored cookie, so the next request starts a new session.
     */
    public void clear() {
        this.preferences.edit().clear().apply();
    }
}
