package file.upload;

import gq.d_2;

/**
 * NamedFileDeleterImpl forwards both arguments unchanged to the repository's loadChunkPath.
 */
public interface NamedFileDeleter {
    Object deleteNamedFile(long uploadIdIdentity, String fileName, d_2 continuation);
}
