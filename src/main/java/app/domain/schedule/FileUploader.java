package app.domain.schedule;

import kotlin.coroutines.Continuation;

/**
 * 파일 업로드를 위한 추상 인터페이스
 */
public interface FileUploader {
    /**
     * Suspend-style upload of raw bytes keyed by a long id.
     */
    Object uploadFile(long j, byte[] bArr, Continuation continuation);
}
