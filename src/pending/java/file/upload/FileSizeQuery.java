package file.upload;

import gq.d_2;

/**
 * FileSizeQueryImpl passes both identities unchanged to the repository's deleteChunkRange.
 */
public interface FileSizeQuery {
    Object queryFileSize(long startIdentity, long endIdentity, d_2 continuation);
}
