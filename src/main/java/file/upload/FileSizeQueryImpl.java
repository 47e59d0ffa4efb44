/*
 * Implements the range query by passing both bounds and the continuation straight to
 * ChunkStorageRepository.deleteChunkRange. It returns whatever that call returns, which may be the
 * coroutine suspension marker rather than a final value.
 */
package file.upload;

import app.repository2.ChunkStorageRepository;

import kotlin.coroutines.Continuation;

import kotlin.jvm.internal.Intrinsics;

public final class FileSizeQueryImpl implements FileSizeQuery {
    private final ChunkStorageRepository repository;

    public FileSizeQueryImpl(ChunkStorageRepository fileUploadRepository) {
        Intrinsics.checkNotNullParameter(fileUploadRepository, "fileUploadRepository");
        repository = fileUploadRepository;
    }

    @Override
    public Object queryFileSize(long startIdentity, long endIdentity, Continuation continuation) {
        return repository.deleteChunkRange(startIdentity, endIdentity, continuation);
    }
}
