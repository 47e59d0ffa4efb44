/*
 * Configuration failure carrying a message and optional cause, both passed unchanged to
 * ConfigException.
 */
package app.config;

public class ConfigFailureException extends ConfigException{

    public ConfigFailureException(String message) {
        super(message);
    }

    public ConfigFailureException(String message, Throwable cause) {
        super(message,cause);
    }
}
