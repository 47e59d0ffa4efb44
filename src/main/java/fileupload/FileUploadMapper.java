/*
 * Converts a FileUploadResponse into a FileUpload, substituting an empty string for a null comment
 * and carrying neither matterId nor visitId.
 */
package fileupload;

import app.fileupload2.FileUpload;

/**
 * [FileUploadResponse] のマッパー。
 */

public abstract class FileUploadMapper {

    public static final FileUpload toRequest(FileUploadResponse response) {
        // The id passed on comes from getFileId, which goes through FileUploadId, not from
        // getFileIdRaw.
        long fileId = response.getFileId();
        String fileName = response.getFileName();
        String comment = response.getComment();
        if (comment == null) {
            comment = "";
        }

        return new FileUpload(fileId, fileName, comment, response.getFileStatus(), response.getFileStatusCondition(), response.getRegisterDate(), response.getDeleteBySpFlg(), null);
    }
}
