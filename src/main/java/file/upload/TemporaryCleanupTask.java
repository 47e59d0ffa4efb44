package file.upload;

/**
 * Drops the temporary files kept for uploads.
 */
public interface TemporaryCleanupTask {
    void cleanupTemporary();
}
