/*
 * Backs a matter visit detail screen by joining three injected flows into one read-only detail
 * state, and keeps a second, mutable state for the dialogs and progress flags of file actions.
 * Each action method launches a coroutine in viewModelScope, marks the state as busy, calls one
 * injected service with the matter id, and maps the returned Result to a success flag or an error
 * message. Success and Error change the state. Empty and Loading are ignored, except in downloads,
 * where they count as errors. The clear methods reset single flags once the screen has shown the
 * matching dialog. The matter id is read from SavedStateHandle under "matterId" and must be
 * present when the object is built.
 */
package biz.sysazo.fleet.app.schedule.detail

import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.ApiException
import app.attachment.MatterVisitDetailFileUploadUiState
import app.domain.schedule.ScheduleFlowSource
import app.domain.schedule.ScheduleSummaryProvider
import app.fileupload2.InvalidExtensionException
import app.fileupload2.InvalidFileException
import app.fileupload2.InvalidUserIdDeleteException
import app.matter.ui.MatterDetailUiModel
import app.matter.ui.MatterFileUploadUiModel
import app.matter.ui.VisitDetailUiModel
import app.matter4.MatterId
import app.result.AlreadyDeletedException
import app.result.Result
import app.schedule.CustomFieldFlowSource
import biz.sysazo.fleet.R
import file.upload.FileSizeQuery
import file.upload.NamedFileDeleter
import file.upload.NamedFileUploader
import file.upload.TemporaryFileWriter
import file.upload.UriUploader
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.log.Logger
import schedule2.MatterExistenceChecker
import app.text.TextResource

class MatterVisitDetailViewModel(
    getMatterVisitDetailStream: ScheduleFlowSource,
    getCustomFieldNamesTextStream: CustomFieldFlowSource,
    getMatterVisitDetailFeatureAvailabilityStream: ScheduleSummaryProvider,
    uploadTemporaryFileUpload: NamedFileDeleter,
    uploadExternalFileUpload: UriUploader,
    deleteFileUploadFile: FileSizeQuery,
    deleteTemporaryFileUploadFile: TemporaryFileWriter,
    downloadFileUpload: NamedFileUploader,
    checkMatterExistence: MatterExistenceChecker,
    private val savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * The constructor services are kept under these private names, and each action method below
     * uses exactly one of them; the three flow sources are used only to build uiState.
     */
    private val fileDelete: FileSizeQuery = deleteFileUploadFile
    private val temporaryFileDelete: TemporaryFileWriter = deleteTemporaryFileUploadFile
    private val temporaryFileUpload: NamedFileDeleter = uploadTemporaryFileUpload
    private val externalFileUpload: UriUploader = uploadExternalFileUpload
    private val fileDownload: NamedFileUploader = downloadFileUpload
    private val matterExistence: MatterExistenceChecker = checkMatterExistence

    /**
     * The id is read once, on first access, and a missing "matterId" entry throws
     * IllegalStateException through error(). Because uiState reads matterIdLong while its
     * initializer runs, that first access happens during construction.
     */
    private val matterId: MatterId by lazy {
        savedStateHandle.get<MatterId>("matterId") ?: error("Required value was null.")
    }

    val matterIdLong: Long
        get() = matterId.value

    /**
     * Holds the transient file action state: progress, success flags, error messages and the
     * downloaded path. Every change goes through update, so edits from concurrent coroutines are
     * applied atomically.
     */
    private val mutableState: MutableStateFlow<MatterVisitDetailFileUploadUiState> =
        MutableStateFlow(MatterVisitDetailFileUploadUiState())
    val state: StateFlow<MatterVisitDetailFileUploadUiState> = mutableState.asStateFlow()

    /**
     * combine emits only after each of the three flows has emitted once, and then again whenever
     * any of them emits. Until then the value is the default MatterVisitDetailDataUiState. Eagerly
     * starts collecting at once in viewModelScope and keeps going until the scope is cancelled.
     */
    val uiState: StateFlow<MatterVisitDetailDataUiState> = combine(
        getMatterVisitDetailStream.observeScheduleById(matterIdLong),
        getMatterVisitDetailFeatureAvailabilityStream.observeScheduleSummary(),
        getCustomFieldNamesTextStream.observeCustomFields(),
    ) { matterDetail, matterFeatureAvailability, customFieldNamesText ->
        val matterDetailUiModel = MatterDetailUiModel(matterDetail?.getMatter())
        // When the detail flow emits null, the matter and visit models are built from null and
        // every list below falls back to empty, so the screen still gets a complete state.
        val visitDetailUiModel = VisitDetailUiModel(matterDetail?.getVisit())
        val matterFileUploadUiModel = MatterFileUploadUiModel(
            matterDetail?.getMatterFileUploadList() ?: emptyList(),
            matterDetail?.getTemporaryMatterFileUploadFileNameList() ?: emptyList(),
        )
        val visitFileUploadList = matterDetail?.getVisitFileUploadList() ?: emptyList()
        val matterVisitDetailFeatureAvailabilityUiModel =
            MatterVisitDetailFeatureAvailabilityUiModel.from(matterFeatureAvailability)
        // For the last argument, a non-null custom field names text becomes the title as a literal
        // string; otherwise the default title text is used.
        MatterVisitDetailDataUiState(
            matterDetailUiModel,
            visitDetailUiModel,
            matterFileUploadUiModel,
            visitFileUploadList,
            matterVisitDetailFeatureAvailabilityUiModel,
            customFieldNamesText?.let { TextResource.companion.fromString(it) }
                ?: MatterVisitDetailDataUiState.getDefaultTitleText()
        )
    }.stateIn(viewModelScope, SharingStarted.Eagerly, MatterVisitDetailDataUiState())

    /**
     * Maps an upload failure cause to a dialog message. InvalidFileException and
     * InvalidExtensionException set the internal error message from string resources. ApiException
     * shows its own message as the server error, or an empty text when that message is null. Any
     * other cause shows the connection error resource as a server error.
     */
    private fun showUploadError(error: Result.Error<*>) {
        when (val cause = error.cause) {
            is InvalidFileException -> {
                mutableState.update {
                    it.withUploadInternalErrorMessage(
                        TextResource.companion.fromResource(R.string.dialog_file_upload_invalid_file)
                    )
                }
            }

            is InvalidExtensionException -> {
                mutableState.update {
                    it.withUploadInternalErrorMessage(
                        TextResource.companion.fromResource(R.string.dialog_file_upload_invalid_extension)
                    )
                }
            }

            is ApiException -> {
                mutableState.update {
                    it.withUploadServerErrorMessage(TextResource.companion.fromString(cause.message ?: ""))
                }
            }

            else -> {
                mutableState.update {
                    it.withUploadServerErrorMessage(
                        TextResource.companion.fromResource(R.string.dialog_file_upload_connect_error)
                    )
                }
            }
        }
    }

    /**
     * Clears the upload error messages that showUploadError sets.
     */
    fun clearUploadDialog() {
        mutableState.update { it.clearUploadErrorMessages() }
    }

    /**
     * The download dialog is dismissed by resetting the upload success flag.
     */
    fun clearDownloadDialog() {
        mutableState.update { it.resetUploadSucceeded() }
    }

    /**
     * The uploading flag is set before the call so progress shows while the coroutine suspends.
     * Success sets the succeeded flag, and Error goes through showUploadError. Empty and Loading
     * leave the state exactly as it is, uploading flag included.
     */
    fun uploadFile(uri: Uri) {
        viewModelScope.launch {
            mutableState.update { it.markFileUploading() }
            val result = externalFileUpload.uploadUri(matterIdLong, uri)
            when (result) {
                is Result.Success<*> -> {
                    mutableState.update { it.markUploadSucceeded() }
                }

                is Result.Error<*> -> {
                    showUploadError(result)
                }

                Result.Empty.INSTANCE -> {
                }

                Result.Loading.INSTANCE -> {
                }
            }
        }
    }

    // 一時保存のアップロード関数です
    fun uploadTemporaryFile(temporaryFileUploadFileName: String) {
        viewModelScope.launch {
            mutableState.update { it.markFileUploading() }
            // Passes the temporary file name and the matter id to the injected NamedFileDeleter;
            // the Result is then handled the same way as in uploadFile.
            val result = temporaryFileUpload.deleteNamedFile(matterIdLong, temporaryFileUploadFileName)
            when (result) {
                is Result.Success<*> -> {
                    mutableState.update { it.markUploadSucceeded() }
                }

                is Result.Error<*> -> {
                    showUploadError(result)
                }

                Result.Empty.INSTANCE -> {
                }

                Result.Loading.INSTANCE -> {
                }
            }
        }
    }

    fun clearDeleteDialog() {
        mutableState.update { it.clearFileUploadDeleteErrorMessage() }
    }

    /**
     * Resets the delete success flag that deleteFile sets on success.
     */
    fun clearTemporaryDeleteDialog() {
        mutableState.update { it.clearDeleteSucceeded() }
    }

    /**
     * Dropping the downloaded file path closes the dialog opened by a successful downloadFile.
     */
    fun clearExistenceDialog() {
        mutableState.update { it.clearDownloadedFilePath() }
    }

    fun clearDownloadErrorDialog() {
        mutableState.update { it.clearDownloadError() }
    }

    // 存在チェックの結果を反転して返す suspend 関数です
    suspend fun checkMatterExistence(): Boolean {
        return !matterExistence.check(matterIdLong)
    }

    /**
     * The id is looked up in the current uiState snapshot of matter file uploads. An id that is
     * not listed returns before any coroutine starts or state changes, for example while uiState
     * still holds its default empty list.
     */
    fun deleteFile(fileId: Long) {
        val matterFileUpload = uiState.value.matterFileUploadUiModel.fileUploadList
            .find { it.id == fileId } ?: return
        viewModelScope.launch {
            // The deleting flag is set first, and then queryFileSize is called with the matter id
            // and the found entry's id.
            mutableState.update { it.markFileUploadDeleting() }
            val result = fileDelete.queryFileSize(matterIdLong, matterFileUpload.id)
            when (result) {
                is Result.Success<*> -> {
                    mutableState.update { it.markDeleteSucceeded() }
                }

                is Result.Error<*> -> {
                    // AlreadyDeletedException and InvalidUserIdDeleteException each get their own
                    // resource message. Any other cause opens the connection error dialog instead
                    // of showing a message.
                    when (val cause = result.cause) {
                        is AlreadyDeletedException -> {
                            val errorMessage = TextResource.companion.fromResource(
                                R.string.dialog_file_upload_delete_error_have_already_deleted
                            )
                            mutableState.update { it.withFileUploadDeleteErrorMessage(errorMessage) }
                        }

                        is InvalidUserIdDeleteException -> {
                            val errorMessage = TextResource.companion.fromResource(
                                R.string.dialog_file_upload_delete_error_invalid_user_id
                            )
                            mutableState.update { it.withFileUploadDeleteErrorMessage(errorMessage) }
                        }

                        else -> {
                            mutableState.update { it.showConnectionErrorDialog() }
                        }
                    }
                }

                Result.Empty.INSTANCE -> {
                }

                Result.Loading.INSTANCE -> {
                }
            }
        }
    }

    /**
     * The Result of writeTemporaryFile is not read, and mutableState is never touched here, so
     * this action sets no progress, success or error flag.
     */
    fun deleteTemporaryFile(fileName: String) {
        viewModelScope.launch {
            temporaryFileDelete.writeTemporaryFile(matterIdLong, fileName)
        }
    }

    /**
     * The file id is passed as a decimal string. A Success value is cast to String and stored as
     * the downloaded path. An Error is logged with this class name and "onDownloadFile", then
     * flags a download error. Unlike the other actions, Empty and Loading also flag a download
     * error here.
     */
    fun downloadFile(uploadFileId: Long, fileName: String) {
        viewModelScope.launch {
            val result = fileDownload.uploadNamedFile(uploadFileId.toString(), fileName)
            when (result) {
                is Result.Success<*> -> {
                    mutableState.update { it.withDownloadedFilePath(result.value as String) }
                }

                is Result.Error<*> -> {
                    Logger.logErrorWithThrowable(
                        MatterVisitDetailViewModel::class.simpleName,
                        "onDownloadFile",
                        result.cause
                    )
                    mutableState.update { it.markDownloadError() }
                }

                Result.Empty.INSTANCE -> {
                    mutableState.update { it.markDownloadError() }
                }

                Result.Loading.INSTANCE -> {
                    mutableState.update { it.markDownloadError() }
                }
            }
        }
    }

    companion object
}
