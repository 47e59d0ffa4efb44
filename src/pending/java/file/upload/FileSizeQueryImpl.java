package file.upload;

import app.repository2.ChunkStorageRepository;

import gq.d_2;

import pq.r_2;

public final class FileSizeQueryImpl implements FileSizeQuery {
    private final ChunkStorageRepository repository;

    public FileSizeQueryImpl(ChunkStorageRepository fileUploadRepository) {
        r_2.g(fileUploadRepository, "fileUploadRepository");
        repository = fileUploadRepository;
    }

    /**
     * Both identities go to deleteChunkRange unchanged, and its result is returned as is.
     */
    @Override
    public Object queryFileSize(long startIdentity, long endIdentity, d_2 continuation) {
        return repository.deleteChunkRange(startIdentity, endIdentity, continuation);
    }
}
