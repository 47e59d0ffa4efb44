package file.upload;

/**
 * Drops the uploaded file chunks that are no longer needed.
 */
public interface MatterAutoUpdater {
    void cleanupExpired();
}
