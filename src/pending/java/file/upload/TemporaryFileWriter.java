package file.upload;

import gq.d_2;

/**
 * An implementation may return f0_2.a without writing anything, as with an empty path.
 */
public interface TemporaryFileWriter {
    Object writeTemporaryFile(long matterIdIdentity, String path, d_2 continuation);
}
