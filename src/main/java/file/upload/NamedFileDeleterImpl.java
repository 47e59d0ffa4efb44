/*
 * Implements the named-file operation by handing the upload identity, file name and continuation
 * to ChunkStorageRepository.loadChunkPath. It returns that call's result unchanged, including a
 * possible suspension marker.
 */
package file.upload;

import app.repository2.ChunkStorageRepository;

import kotlin.coroutines.Continuation;

import kotlin.jvm.internal.Intrinsics;

public final class NamedFileDeleterImpl implements NamedFileDeleter {
    private final ChunkStorageRepository repository;

    public NamedFileDeleterImpl(ChunkStorageRepository fileUploadRepository) {
        Intrinsics.checkNotNullParameter(fileUploadRepository, "fileUploadRepository");
        repository = fileUploadRepository;
    }

    @Override
    public Object deleteNamedFile(long uploadIdIdentity, String fileName, Continuation continuation) {
        return repository.loadChunkPath(uploadIdIdentity, fileName, continuation);
    }
}
