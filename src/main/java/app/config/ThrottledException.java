/*
 * Configuration error whose one-argument form supplies the fixed message "Fetch was throttled.";
 * both constructors store the given retry value.
 */
package app.config;

public class ThrottledException extends ConfigException{
    private final long retryAfterMillis;

    public ThrottledException(long retryAfterMillis) {
        this("Fetch was throttled.",retryAfterMillis);
    }

    public ThrottledException(String message,long retryAfterMillis) {
        super(message);
        this.retryAfterMillis  = retryAfterMillis;
    }

}
