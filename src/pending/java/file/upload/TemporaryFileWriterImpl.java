package file.upload;

import app.matter4.MatterId;
import app.repository2.TemporaryFileUploadRepository;

import cq.f0_2;

import gq.d_2;

import hq.b_2;

import pq.r_2;

public final class TemporaryFileWriterImpl implements TemporaryFileWriter {
    private final TemporaryFileUploadRepository temporaryRepository;

    public TemporaryFileWriterImpl(TemporaryFileUploadRepository temporaryFileUploadRepository) {
        r_2.g(temporaryFileUploadRepository, "temporaryFileUploadRepository");
        temporaryRepository = temporaryFileUploadRepository;
    }

    /**
     * An empty path skips the repository. The repository result is passed on only when it equals
     * b_2.c(). Otherwise f0_2.a is returned.
     */
    @Override
    public Object writeTemporaryFile(long matterIdIdentity, String path, d_2 continuation) {
        if (path.length() > 0) {
            Object saveTemporaryFile = temporaryRepository.saveTemporaryFile(MatterId.identity(matterIdIdentity), path, continuation);
            if (saveTemporaryFile == b_2.c()) {
                return saveTemporaryFile;
            }
        }
        return f0_2.a;
    }
}
