/*
 * Read-only view of an upload, which LogPoster checks before starting another.
 */
package app.locationlog;

public interface SendStatus {
    public boolean isCancelled();

    public boolean isSending();
}
