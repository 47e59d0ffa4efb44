package auth;

/**
 * An error answer that ends the login: ApiClient clears the stored authority state when it gets
 * one.
 */
public class AuthException extends Exception {
    public AuthException() {
        super();
    }

    public AuthException(String message) {
        super(message);
    }
}
