package app.entity

import app.fileupload2.FileUpload

/**
 * A row of file_upload_data_t: one uploaded file of a matter or of a visit. _fstatus keeps the
 * upload status number, _delflg "1" when the file may be deleted from the phone.
 */
class FileUploadEntity(
    val fileId: Long,
    val fileName: String?,
    val comment: String?,
    val fileStatus: Int?,
    val fileStatusDescription: String?,
    val registerDate: String?,
    val matterId: Long?,
    val visitId: Long?,
    val deleteFlag: String?,
) {
    val fileUploadId: Long
        get() = fileId

    fun toFileUpload(): FileUpload = FileUpload(
        fileId,
        fileName.orEmpty(),
        comment.orEmpty(),
        fileStatus ?: 0,
        fileStatusDescription.orEmpty(),
        registerDate.orEmpty(),
        deleteFlag == "1",
        null,
    )

    companion object {
        @JvmStatic
        fun fromMatter(matterId: Long, file: FileUpload): FileUploadEntity = of(file, matterId, null)

        @JvmStatic
        fun fromVisit(visitId: Long, file: FileUpload): FileUploadEntity = of(file, null, visitId)

        private fun of(file: FileUpload, matterId: Long?, visitId: Long?) = FileUploadEntity(
            file.id,
            file.fileName,
            file.comment,
            file.fileStatus,
            file.fileStatusDescription,
            file.registerDate,
            matterId,
            visitId,
            if (file.canDeleteBySp) "1" else "0",
        )
    }
}
