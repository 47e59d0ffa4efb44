package session;

import auth.AuthException;

/**
 * Error codes "000" (no cookie) and "001" (invalid cookie): the session is gone, so it is an
 * authentication error.
 */
public final class CookieException extends AuthException {
    public CookieException() {
        super("Cookie is invalid");
    }
}
