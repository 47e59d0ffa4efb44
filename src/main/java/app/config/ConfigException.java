package app.config;

import com.google.firebase.FirebaseException;

/**
 * Base type for configuration errors; both constructors pass straight to FirebaseException.
 */
public class ConfigException extends FirebaseException {
    public ConfigException(String str) {
        super(str);
    }

    public ConfigException(String str, Throwable th) {
        super(str, th);
    }
}
