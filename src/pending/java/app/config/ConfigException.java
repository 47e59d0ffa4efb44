package app.config;

import app.core.BaseException;

/**
 * Base type for configuration errors; both constructors pass straight to BaseException.
 */
public class ConfigException extends BaseException {
    public ConfigException(String str) {
        super(str);
    }

    public ConfigException(String str, Throwable th) {
        super(str, th);
    }
}
