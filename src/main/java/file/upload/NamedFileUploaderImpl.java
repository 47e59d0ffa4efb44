/*
 * Implements the upload by parsing the string identity, wrapping it as a FileUploadId and calling
 * ChunkStorageRepository.saveChunkPath with it and the content-length string, returning that
 * call's result.
 */
package file.upload;

import app.fileupload2.FileUploadId;
import app.repository2.ChunkStorageRepository;

import kotlin.coroutines.Continuation;

import kotlin.jvm.internal.Intrinsics;

public final class NamedFileUploaderImpl implements NamedFileUploader {
    private final ChunkStorageRepository repository;

    public NamedFileUploaderImpl(ChunkStorageRepository fileUploadRepository) {
        Intrinsics.checkNotNullParameter(fileUploadRepository, "fileUploadRepository");
        repository = fileUploadRepository;
    }

    @Override
    public Object uploadNamedFile(String uploadIdIdentity, String contentLength, Continuation continuation) {
        // Long.parseLong throws NumberFormatException for a non-numeric or out-of-range identity
        // such as "12a", before the repository is reached.
        return repository.saveChunkPath(FileUploadId.constructorImpl(Long.parseLong(uploadIdIdentity)), contentLength, continuation);
    }
}
