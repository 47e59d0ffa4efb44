/*
 * Runs a code scan screen for one matter. Three coroutines started at construction load a code
 * scan setting, the matter's custom field groups and its misdelivery check keys into lateinit
 * fields. Each barcode passed to onCodeScanned is checked against these in turn. If it passes, it
 * is put into the UI state as a confirming scan result. addScanResult then moves that result into
 * the accepted list and records its duplicate key, while resultFlow maps each change of the
 * confirming result to a UI model using the display setting.
 */
package biz.sysazo.fleet.app.customfield

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.barcode.Barcode
import app.codescan3.CodeScanCustomFieldUiState
import app.codescan4.CodeScanCustomFieldResultUiModel
import app.customfield.CustomFieldGroup
import app.customfield.Destination
import app.customfield.FieldValue
import app.customfieldscan.CustomFieldCodeScanResult
import app.customfieldscan.CustomFieldCodeScanSetting
import app.customfieldscan.MisdeliveryCheckKeys
import app.matter4.MatterId
import app.result.Result
import app.schedule.CompanySettingsSource
import app.schedule.CustomFieldDeleter
import app.schedule.FieldValueSaver
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.Job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch

internal class CodeScanCustomFieldViewModel(
    private val getCustomFields: FieldValueSaver,
    private val getCustomFieldCodeScanSetting: CompanySettingsSource,
    private val getMisdeliveryCheckKeys: CustomFieldDeleter,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    private lateinit var codeScanSetting: CustomFieldCodeScanSetting
    private lateinit var customFieldGroupList: List<CustomFieldGroup>
    private lateinit var misdeliveryCheckKeys: MisdeliveryCheckKeys

    private val loads = mutableListOf<Job>()
    /**
     * True once all three lateinit fields are set; a load that ends before reaching its assignment
     * leaves this false.
     */
    private val loaded
        get() = ::codeScanSetting.isInitialized && ::customFieldGroupList.isInitialized &&
            ::misdeliveryCheckKeys.isInitialized

    /**
     * Computed on first use, so it must not be read before customFieldGroupList is set;
     * onCodeScanned reads it only after loaded is true. Holds every group's field definitions in
     * one list, keeping order and duplicates.
     */
    private val customFieldNames by lazy {
        customFieldGroupList.flatMap { customFields -> customFields.customFieldList as List<FieldValue> }
            .map { it.definition }
    }

    /**
     * Maps each field definition to its group's name; toMap keeps the last pair for a repeated
     * key, so groups A[x, y] and B[y] give {x=A, y=B}.
     */
    private val customFieldNameMap by lazy {
        customFieldGroupList.flatMap { customFields ->
            (customFields.customFieldList as List<FieldValue>).map {
                Pair(it.definition, customFields.groupName)
            }
        }.toMap()
    }

    private val uiState = MutableStateFlow(CodeScanCustomFieldUiState(false, null, null, null, false, null, 0x3F, null))
    val uiStateFlow = uiState.asStateFlow()
    /**
     * Emits only when the confirming scan result changes by equality, so other state updates such
     * as loading flags do not re-emit the same UI model.
     */
    val resultFlow: Flow<CodeScanCustomFieldResultUiModel?> = ScanResultFlow(
        uiStateFlow.distinctUntilChangedBy(CodeScanResultSelector::getScanResult),
        this,
    )

    /**
     * Read from saved state under the key MatterId; construction fails with IllegalStateException
     * when it is absent.
     */
    val matterId: MatterId = MatterId(
        savedStateHandle.get<Number>("MatterId")?.toLong()
            ?: throw IllegalStateException("Required value was null.")
    )

    /**
     * Duplicate check keys of accepted results; a later scan whose extracted key is in this set is
     * rejected.
     */
    private val scannedValues = mutableSetOf<CharSequence>()

    private val scanResults = mutableListOf<CustomFieldCodeScanResult>()
    /**
     * The same list object as scanResults, so it reflects later additions.
     */
    val resultList: List<CustomFieldCodeScanResult> = scanResults

    /**
     * Recomputed on each read from the accepted results, one entry per item, in order.
     */
    val scannedCodeValues
        get() = scanResults.flatMap { it.itemList }
            .map { it.mergeItem }
            .toList()

    /**
     * The three loads run concurrently and fill lateinit fields, so onCodeScanned holds a scan
     * back until all of them have completed.
     */
    init {
        loads += viewModelScope.launch {
            codeScanSetting = getCustomFieldCodeScanSetting.getCompanySettings() as CustomFieldCodeScanSetting
            uiState.update { it.withDisplaySetting(codeScanSetting.displaySetting) }
        }

        loads += viewModelScope.launch {
            // Loading is set before the fetch so the screen shows it until the fetch returns.
            uiState.update { it.withLoading() }

            val result = getCustomFields.save(Destination.Matter(matterId.unbox(), null))
            // Loading ends before a fetch error can be set.
            uiState.update { it.withLoadingCompleted() }

            // A failed or empty fetch leaves an empty group list.
            customFieldGroupList = when (result) {
                is Result.Success<*> -> result.value as List<CustomFieldGroup>
                is Result.Error<*> -> {
                    uiState.update { it.withFetchError(result.cause.message) }
                    emptyList()
                }
                else -> emptyList()
            }
        }

        loads += viewModelScope.launch {
            // Misdelivery keys for this matter, used by each rule's misdelivery check.
            misdeliveryCheckKeys = getMisdeliveryCheckKeys.delete(matterId.unbox()) as MisdeliveryCheckKeys
        }
    }

    /**
     * Discards the pending scan result without accepting it, the same state change addScanResult
     * makes first.
     */
    fun clearError() {
        uiState.update { it.clearConfirmingScanResult() }
    }

    fun addScanResult() {
        // Read before clearing, so the result is still kept after the state drops it.
        val scanResult = uiStateFlow.value.confirmingScanResult
        uiState.update { it.clearConfirmingScanResult() }

        if (scanResult == null) return

        val key = scanResult.duplicateCheckKey
        // Missing or empty keys are not recorded, so such results never make a later scan a
        // duplicate.
        if (!key.isNullOrEmpty()) {
            scannedValues += key
        }
        scanResults += scanResult

        uiState.update { it.markBarcodeScanned() }
    }

    fun showScanning() {
        uiState.update { it.clearScanningBarcodeError() }
    }

    /**
     * Checks run in a fixed order, and the first failure sets its error and stops: no barcode or
     * no matching rule, misdelivery, duplicate key, no custom fields, then a result that cannot be
     * built. For example, a barcode matching a rule whose key was already accepted gets the
     * duplicate error without a result being built.
     */
    fun onCodeScanned(barcode: Barcode?) {
        if (!loaded) {
            // Scanning stays stopped until this scan is answered, so it is handled once the loads
            // have completed rather than dropped.
            viewModelScope.launch {
                // joinAll returns once every load has finished, failed ones included; if loaded is
                // still false then, the barcode is dropped, so this cannot loop.
                loads.joinAll()
                if (loaded) onCodeScanned(barcode)
            }
            return
        }

        if (barcode == null) {
            uiState.update { it.withWrongCodeScanError() }
            return
        }

        val rule = codeScanSetting.findRule(barcode)
        if (rule == null) {
            uiState.update { it.withWrongCodeScanError() }
            return
        }

        if (rule.checkMisdelivery(barcode, misdeliveryCheckKeys).not()) {
            uiState.update { it.withMisDeliveryError(rule.misdeliveryCheckType) }
            return
        }

        val duplicateKey = rule.extractDuplicateCheckKey(barcode)
        if (duplicateKey != null && scannedValues.contains(duplicateKey)) {
            uiState.update { it.withDuplicateError() }
            return
        }

        // An empty group list, as left by a failed or empty fetch, ends here.
        if (customFieldNames.isEmpty() || customFieldNameMap.isEmpty()) {
            uiState.update { it.withWrongCodeError() }
            return
        }

        val scanResult = rule.buildResult(barcode, customFieldNames, customFieldNameMap)
        if (scanResult == null) {
            uiState.update { it.withWrongSettingError() }
            return
        }

        uiState.update { it.withConfirmingScanResult(scanResult) }
    }

    private object CodeScanResultSelector {
        fun getScanResult(it: CodeScanCustomFieldUiState) = it.confirmingScanResult
    }

    // Maps each confirming scan result of the state to its UI model.
    private class ScanResultFlow(
        private val flow: Flow<CodeScanCustomFieldUiState>,
        private val model: CodeScanCustomFieldViewModel,
    ) : Flow<CodeScanCustomFieldResultUiModel?> {

        override suspend fun collect(collector: FlowCollector<CodeScanCustomFieldResultUiModel?>) {
            flow.collect(ScanResultCollector(collector, model))
        }

        private class ScanResultCollector(
            private val collector: FlowCollector<CodeScanCustomFieldResultUiModel?>,
            private val model: CodeScanCustomFieldViewModel,
        ) : FlowCollector<CodeScanCustomFieldUiState> {

            override suspend fun emit(value: CodeScanCustomFieldUiState) {
                val uiModel = value.confirmingScanResult?.let {
                    // codeScanSetting is set here, since onCodeScanned stores a confirming result
                    // only after loaded is true.
                    CodeScanCustomFieldResultUiModel.COMPANION.fromScanResult(it, model.codeScanSetting.displaySetting)
                }
                // Null is passed on as well, so collectors see the pending result cleared.
                collector.emit(uiModel)
            }
        }
    }

    companion object
}
