/*
 * Drives the schedule list screen for one day, parsed from the saved "list_date" entry. Five
 * streams (that day's schedule summary, the saved current date, feature availability, display
 * settings and card menu types) are combined with a freshly fetched status master and company
 * setting into one screen state, exposed as scheduleSummaryState. Separate state flows hold the
 * selected matter, the delivery-status update progress and the file upload dialog state, each
 * changed only through this class's methods. Uploading needs setPendingTime before uploadFile, and
 * saveCurrentDate feeds the saved current date back into the combined state.
 */
package biz.sysazo.fleet.app.schedule.top.list

import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.ApiException
import app.fileupload2.InvalidExtensionException
import app.fileupload2.InvalidFileException
import app.domain.schedule.CompanySettingsProvider
import app.domain.schedule.ScheduleChangeApplier
import app.domain.schedule.ScheduleDateLoader
import app.domain.schedule.ScheduleEventSource
import app.domain.schedule.ScheduleFlowByDate
import app.domain.schedule.ScheduleFlowProvider
import app.domain.schedule.ScheduleSettingsSource
import app.matter.menu.TelvaNiaSelectionItemUiModel
import app.matter4.MatterId
import app.result.Result
import app.uistate.ScheduleListFileUploadUiState
import app.uistate.UploadState
import biz.sysazo.fleet.R
import delivery2.DeliveryStatus
import file.upload.UriUploader
import telvania.TelvaNiaMasterProvider
import app.text.TextResource
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * スケジュールリスト画面のViewModel。
 *
 * 対象日付は SavedStateHandle から取得されます。
 */
internal class ScheduleListViewModel(
    getScheduleSummaryStream: ScheduleFlowByDate,
    getScheduleFeatureAvailabilityStream: ScheduleEventSource,
    getScheduleListDisplaySettingsStream: ScheduleSettingsSource,
    getMatterCardMenuTypeListStream: ScheduleFlowProvider,
    private val isPastScheduleRestricted: CompanySettingsProvider,
    private val updateDeliveryStatus: ScheduleChangeApplier,
    private val getTelvaNiaMaster: TelvaNiaMasterProvider,
    private val getNextWorkMatterId: ScheduleDateLoader,
    private val uploadExternalFileUpload: UriUploader,
    private val savedStateHandle: SavedStateHandle,
) : ViewModel() {
    /** 対象日付（SavedStateHandle から取得） */
    val targetDate: LocalDate = LocalDate.parse(
        savedStateHandle.get<CharSequence>("list_date") as CharSequence,
        dateFormatter,
    )

    /** 対象日付が当日かどうかを返却する */
    val isToday: Boolean
        get() = currentDateState.value == targetDate

    /**
     * 画面の対象日付表示に使用する文字列。
     */
    val dateLabel: String = targetDate.format(
        DateTimeFormatter.ofPattern("y'年'M'月'd'日('E')'")
    )

    // SavedStateHandle に保持した currentDate
    private val currentDateState: StateFlow<LocalDate> =
        savedStateHandle.getStateFlow<LocalDate>(KEY_INITIAL_CURRENT_DATE, LocalDate.now())

    /**
     * 対象日付のスケジュール、現在日付、各種設定を組み合わせた画面状態のFlow。
     */
    private val scheduleFlow =
            combine(
                getScheduleSummaryStream.observeScheduleByDate(targetDate),
                currentDateState,
                getScheduleFeatureAvailabilityStream.observeScheduleEvents(),
                getScheduleListDisplaySettingsStream.observeScheduleSettings(),
                getMatterCardMenuTypeListStream.observeSchedules(),
            ) { summarySchedule, currentDate, featureAvailability, displaySettings, matterCardMenuTypeList ->
                // ここでステータスマスタを取得しに行く
                val statusMaster = getTelvaNiaMaster.fetch()
                // An empty status master turns the whole emission into null, the same value the
                // screen sees before the first state arrives.
                if (!statusMaster.hasStatuses()) return@combine null

                val navigationRestricted = featureAvailability.isNavigationRestricted
                val customFieldEnabled = featureAvailability.isCustomFieldEnabled
                val shouldHideFinishedMatter = displaySettings.shouldHideFinishedMatter()
                // This company setting is fetched again on every upstream emission, as is the
                // status master above, so neither is cached between recomputations.
                val isPastRestricted = isPastScheduleRestricted.fetchCompanySettings()

                // The order of arguments is positional and must match buildUiState's parameters,
                // since several are plain booleans.
                ScheduleListUiState.buildUiState(
                    summarySchedule,
                    statusMaster,
                    currentDate,
                    navigationRestricted,
                    customFieldEnabled,
                    shouldHideFinishedMatter,
                    isPastRestricted,
                    matterCardMenuTypeList
                )
            }
        .distinctUntilChanged()
        .conflate()

    /**
     * WhileSubscribed with no timeout stops the combined upstream as soon as the last collector
     * leaves and restarts it on the next subscription; null is the initial value until the first
     * state is built.
     */
    val scheduleSummaryState =
        scheduleFlow.stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(),
            null,
        )

    /**
     * Dialog state for file upload; every change goes through update so concurrent coroutines
     * don't overwrite each other's copies.
     */
    private val uiState = MutableStateFlow(ScheduleListFileUploadUiState())
    val uiStateFlow = uiState.asStateFlow()

    /**
     * Holds the selected matter; null means none is selected, which updateCurrentDate uses to
     * decide whether to pick the next work matter.
     */
    private val selectedTimeState = MutableStateFlow<MatterId?>(null)
    val selectedTimeFlow = selectedTimeState.asStateFlow()

    // 読み込み状態を管理するStateFlow
    private val loadingState = MutableStateFlow(UploadState.DEFAULT)
    val loadingFlow = loadingState.asStateFlow()

    /**
     * 選択中の案件をセットする
     */
    fun setSelectedTime(time: Long) {
        selectedTimeState.value = MatterId(time)
    }

    /**
     * 配送ステータスを更新し、その結果を読み込み状態に反映する。
     */
    fun changeDeliveryStatus(time: Int, deliveryStatus: DeliveryStatus) {
        // Set before launching so observers see LOADING at once, before the suspend call starts.
        loadingState.value = UploadState.LOADING
        viewModelScope.launch {
            when (val result = updateDeliveryStatus.applyScheduleChange(targetDate, time, deliveryStatus)) {
                // Empty and Loading outcomes both fall back to DEFAULT, so only Error and Success
                // leave a visible result.
                Result.Empty.INSTANCE -> loadingState.value = UploadState.DEFAULT
                is Result.Error<*> -> loadingState.value = UploadState.ERROR
                Result.Loading.INSTANCE -> loadingState.value = UploadState.DEFAULT
                is Result.Success<*> -> loadingState.value = UploadState.SUCCESS
            }
        }
    }

    /**
     * 選択中の案件をセットする
     */
    fun updateSelectedTime(time: Long) {
        selectedTimeState.value = MatterId(time)
    }

    /**
     * ファイルを取得して、ファイルアップロードを行う。
     * [pendingTime] に保持した案件を対象に処理を行い、処理後にクリアする。
     */
    fun uploadFile(uri: Uri) {
        // Without a prior setPendingTime the call does nothing, not even the uploading state.
        val time = pendingTime ?: return
        viewModelScope.launch {
            uiState.update {
                it.startUploading()
            }

            // Uses the local copy taken above, so clearing pendingTime below does not affect this
            // upload.
            when (val result = uploadExternalFileUpload.uploadUri(time.value, uri)) {
                is Result.Success<*> -> {
                    uiState.update {
                        it.markSucceeded()
                    }
                }

                is Result.Error<*> -> {
                    showErrorMessage(result)
                }

                // No state change here, so the uploading flag from startUploading stays until
                // hideProgress or dismissDialog is called.
                Result.Empty.INSTANCE, Result.Loading.INSTANCE -> Unit
            }
        }

        // Runs right after the launch, before the upload finishes, so the pending matter is
        // consumed once per call.
        pendingTime = null
    }

    private fun showErrorMessage(result: Result.Error<*>) {
        // File and extension errors become internal messages from string resources; an
        // ApiException shows its own message (empty if it has none) as a server message; any other
        // cause shows the connection-error resource.
        when (val e = result.cause) {
            is InvalidFileException -> {
                uiState.update {
                    it.withInternalErrorMessage(
                        TextResource.companion.fromResource(R.string.dialog_file_upload_invalid_file)
                    )
                }
            }

            is InvalidExtensionException -> {
                uiState.update {
                    it.withInternalErrorMessage(
                        TextResource.companion.fromResource(R.string.dialog_file_upload_invalid_extension)
                    )
                }
            }

            is ApiException -> {
                uiState.update {
                    it.withServerErrorMessage(
                        TextResource.companion.fromString(e.message ?: "")
                    )
                }
            }

            else -> {
                uiState.update {
                    it.withServerErrorMessage(
                        TextResource.companion.fromResource(R.string.dialog_file_upload_connect_error)
                    )
                }
            }
        }
    }

    /**
     * ファイルアップロード対象の案件を一時的に保持する。
     */
    private var pendingTime: MatterId? = null
    /**
     * Must be called before uploadFile; a later call replaces any matter not yet consumed.
     */
    fun setPendingTime(time: Long) {
        pendingTime = MatterId(time)
    }

    /**
     * Both this and resetLoading return the delivery-status progress to DEFAULT.
     */
    fun clearLoading() {
        loadingState.value = UploadState.DEFAULT
    }

    fun resetLoading() {
        loadingState.value = UploadState.DEFAULT
    }

    fun dismissDialog() {
        uiState.update { it.reset() }
    }

    fun hideProgress() {
        uiState.update { it.stopUploading() }
    }

    /**
     * ScheduleListViewModel が表示している currentDate を保存する
     */
    fun saveCurrentDate(currentDate: LocalDate) {
        // Writing under this key pushes the date into currentDateState, which makes the combined
        // state recompute and changes isToday.
        savedStateHandle[KEY_INITIAL_CURRENT_DATE] = currentDate
    }

    /**
     * Collects the combined flow directly rather than scheduleSummaryState, so it builds a fresh
     * state and may return null when the status master is empty.
     */
    suspend fun getScheduleOnce() = scheduleFlow.first()

    suspend fun loadCards(): List<TelvaNiaSelectionItemUiModel> {
        // Each status becomes one selection item with its id and name and null for the third
        // argument.
        return getTelvaNiaMaster.fetch().statusList.map {
            TelvaNiaSelectionItemUiModel(
                it.id,
                it.name,
                null,
            )
        }
    }

    suspend fun loadSummary() =
        getNextWorkMatterId.loadScheduleDate(targetDate)

    // 現在日付が対象日付で、選択中の案件がなければ次の作業案件を選択する
    fun updateCurrentDate(currentDate: LocalDate) {
        // Only the target day auto-selects, and only when nothing is selected yet, so a user's
        // selection is never overwritten here.
        if (currentDate == targetDate) {
            if (selectedTimeState.value == null) {
                viewModelScope.launch {
                    // The selection is set when loading finishes; a selection made meanwhile is
                    // replaced by the loaded value.
                    selectedTimeState.value = loadSummary()
                }
            }
        }
    }

    companion object {
        private const val KEY_INITIAL_CURRENT_DATE = "initial_current_date"
        /**
         * Format the "list_date" entry must have, since targetDate is parsed with it when the view
         * model is created.
         */
        val dateFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyyMMdd")
    }
}
