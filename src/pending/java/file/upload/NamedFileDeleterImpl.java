package file.upload;

import app.repository2.ChunkStorageRepository;

import gq.d_2;

import pq.r_2;

public final class NamedFileDeleterImpl implements NamedFileDeleter {
    private final ChunkStorageRepository repository;

    public NamedFileDeleterImpl(ChunkStorageRepository fileUploadRepository) {
        r_2.g(fileUploadRepository, "fileUploadRepository");
        repository = fileUploadRepository;
    }

    /**
     * The id is passed as a raw long without FileUploadId wrapping, unlike NamedFileUploaderImpl.
     */
    @Override
    public Object deleteNamedFile(long uploadIdIdentity, String fileName, d_2 continuation) {
        return repository.loadChunkPath(uploadIdIdentity, fileName, continuation);
    }
}
