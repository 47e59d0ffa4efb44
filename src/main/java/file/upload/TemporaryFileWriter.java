package file.upload;

import kotlin.coroutines.Continuation;

/**
 * An implementation may return Unit.INSTANCE without writing anything, as with an empty path.
 */
public interface TemporaryFileWriter {
    Object writeTemporaryFile(long matterIdIdentity, String path, Continuation continuation);
}
