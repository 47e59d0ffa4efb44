/*
 * Shows a list of scan results read from saved state under the key CustomFieldCodeScanResult, or
 * an empty list when none is stored. itemsFlow starts with an empty list and, once the code scan
 * setting is fetched, emits every result mapped to a UI model with its display setting.
 */
package biz.sysazo.fleet.app.customfield

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.codescan4.CodeScanCustomFieldResultUiModel
import app.customfieldscan.CustomFieldCodeScanResult
import app.customfieldscan.CustomFieldCodeScanSetting
import app.schedule.CompanySettingsSource
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn

internal class CodeScanResultListViewModel(
    private val getCustomFieldCodeScanSetting: CompanySettingsSource,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    private val scanResults: List<CustomFieldCodeScanResult> = savedStateHandle.get("CustomFieldCodeScanResult")
        ?: listOf()
    /**
     * Computed once at construction, one entry per item of each result, in order.
     */
    val scannedCodes = scanResults.flatMap { it.itemList }
        .map { it.mergeItem }

    val itemsFlow = flow {
        val displaySetting = (getCustomFieldCodeScanSetting.getCompanySettings() as CustomFieldCodeScanSetting).displaySetting
        emit(scanResults.map { CodeScanCustomFieldResultUiModel.COMPANION.fromScanResult(it, displaySetting) })
    }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    companion object
}
