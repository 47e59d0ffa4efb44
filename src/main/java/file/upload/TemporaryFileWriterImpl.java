/*
 * Writes a temporary file path for a matter through TemporaryFileUploadRepository, wrapping the
 * raw long identity with MatterId.identity first. It follows the Kotlin suspend calling convention
 * by hand: the repository call either suspends, and the marker goes back to the caller, or
 * completes on the spot and the caller receives Unit.
 */
package file.upload;

import app.matter4.MatterId;
import app.repository2.TemporaryFileUploadRepository;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlin.jvm.internal.Intrinsics;

public final class TemporaryFileWriterImpl implements TemporaryFileWriter {
    private final TemporaryFileUploadRepository temporaryRepository;

    public TemporaryFileWriterImpl(TemporaryFileUploadRepository temporaryFileUploadRepository) {
        Intrinsics.checkNotNullParameter(temporaryFileUploadRepository, "temporaryFileUploadRepository");
        temporaryRepository = temporaryFileUploadRepository;
    }

    /**
     * An empty path skips the repository. The repository result is passed on only when it equals
     * IntrinsicsKt.getCOROUTINE_SUSPENDED(). Otherwise Unit.INSTANCE is returned.
     */
    @Override
    public Object writeTemporaryFile(long matterIdIdentity, String path, Continuation continuation) {
        // A null path fails here with NullPointerException before any repository work.
        if (path.length() > 0) {
            Object saveTemporaryFile = temporaryRepository.saveTemporaryFile(MatterId.identity(matterIdIdentity), path, continuation);
            // A completed, non-suspended value from the repository is discarded, so callers never
            // see it.
            if (saveTemporaryFile == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return saveTemporaryFile;
            }
        }
        return Unit.INSTANCE;
    }
}
