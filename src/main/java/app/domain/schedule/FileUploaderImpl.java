/*
 * Implements FileUploader by handing the id and byte payload straight to
 * ChunkStorageRepository.saveChunk, returning its result or coroutine suspension marker unchanged.
 */
package app.domain.schedule;

import app.repository2.ChunkStorageRepository;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

/**
 * 파일 업로드 구현체
 */
public final class FileUploaderImpl implements FileUploader {
    private final ChunkStorageRepository fileUploadRepository;

    public FileUploaderImpl(ChunkStorageRepository fileUploadRepository) {
        Intrinsics.checkNotNullParameter(fileUploadRepository, "fileUploadRepository");
        this.fileUploadRepository = fileUploadRepository;
    }

    @Override
    public Object uploadFile(long id, byte[] bytes, Continuation continuation) {
        // The array is passed as is, with no size or null check made here.
        return fileUploadRepository.saveChunk(id, bytes, continuation);
    }
}
