/*
 * Loads, edits and saves the custom-field values for one destination, which is either a matter or
 * a delivery, and exposes them as a single state flow for the screen. On construction it reads the
 * destination and any merge items from SavedStateHandle, seeds the state and at once launches a
 * load whose result either fills the fields or sets a fetch error. Edits go into the state's value
 * map, and submit sends that map for the same destination. Submit switches the state to loading
 * first, then to success, fetch error or update error; the last two methods clear those errors.
 */
package biz.sysazo.fleet.app.customfield

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.codescan4.CustomFieldGroupListItemUiModel
import app.customfield.Destination
import app.customfield.Labeled
import app.customfield.CustomFieldException
import app.codescan3.CustomFieldUiState
import app.schedule.CustomFieldMapSaver
import app.schedule.FieldValueSaver
import java.time.LocalDate
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.matter4.MatterId
import app.result.Result

class CustomFieldViewModel(
    private val getCustomFieldsUseCase: FieldValueSaver,
    private val updateCustomFieldsUseCase: CustomFieldMapSaver,
    private val savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * Initialized during construction, before _state and init, so a missing destination key throws
     * before any load starts.
     */
    private val matterKey = createMatterKey()
    /**
     * Without the extra the screen starts with an empty group list.
     */
    private val mergeItems: List<CustomFieldGroupListItemUiModel> =
        savedStateHandle[KEY_MERGE_ITEMS_EXTRA] ?: emptyList()

    private val _state = MutableStateFlow(
        CustomFieldUiState(matterKey, false, null, null, false, null, null, mergeItems, 0x7E, null),
    )
    val state: StateFlow<CustomFieldUiState> = _state.asStateFlow()

    init {
        loadFields(matterKey)
    }

    /**
     * A matter id wins whenever present; otherwise both delivery keys are needed, e.g. TargetDate
     * 0 and DeliveryOrder 2 give Delivery(1970-01-01, 2).
     */
    private fun createMatterKey(): Destination {
        val matterId = savedStateHandle.get<Long>(KEY_MATTER_ID)
        val targetDate = savedStateHandle.get<Long>(KEY_TARGET_DATE)
        val deliveryOrder = savedStateHandle.get<Int>(KEY_DELIVERY_ORDER)

        return when {
            matterId != null -> Destination.Matter(matterId, null)

            targetDate != null && deliveryOrder != null -> Destination.Delivery(LocalDate.ofEpochDay(targetDate), deliveryOrder)

            else -> error("MatterId or delivery key (targetDate & deliveryOrder) is required.")
        }
    }

    private fun loadFields(key: Destination) {
        // Result types other than Success or Error leave the state untouched; an error cause that
        // is not a Throwable yields a null message.
        viewModelScope.launch {
            // A failed load shows the fetch-error dialog.
            when (val result = getCustomFieldsUseCase.save(key)) {
                is Result.Success<*> -> _state.update { it.withCustomFields(result.value as List<*>) }
                is Result.Error<*> -> _state.update { it.withFetchError((result.cause as? Throwable)?.message) }
                else -> Unit
            }
        }
    }

    /**
     * A definition with no entry in the map reads as an empty string.
     */
    fun getValueText(definition: Labeled): String {
        return (_state.value.customFieldValueMap as Map<Labeled, String>)[definition] ?: ""
    }

    /**
     * Only the item at index gets the new flag; an index outside the list leaves every item as it
     * was.
     */
    fun setItemFlagAt(index: Int, flag: Boolean) {
        _state.update { currentState ->
            CustomFieldUiState.`copy$default`(
                currentState, null, false,
                (currentState.customFieldGroupList as List<CustomFieldGroupListItemUiModel>).mapIndexed { i, item ->
                    if (i == index) item.copy(item.groupName, item.customFieldList, flag) else item
                },
                null, false, null, null, null, 0xFB, null,
            )
        }
    }

    fun updateValueText(definition: Labeled, valueText: String) {
        _state.update { it.withCustomFieldValue(definition, valueText) }
    }

    fun submit() {
        // Set before launching, so the loading state shows even if the save returns at once.
        _state.update { it.withLoading() }

        viewModelScope.launch {
            // The map is read when the coroutine runs, so it holds every edit made before submit.
            when (val result = updateCustomFieldsUseCase.save(matterKey, state.value.customFieldValueMap)) {
                is Result.Success<*> -> _state.update { it.withUpdateSucceeded() }
                is Result.Error<*> -> when (val e = result.cause) {
                    is CustomFieldException -> _state.update { it.withFetchError(e.message) }
                    else -> _state.update { it.withUpdateError(null) }
                }
                else -> Unit
            }
        }
    }

    fun dismissDialog() {
        _state.update { it.clearFetchError() }
    }

    fun cancelEdit() {
        _state.update { it.clearUpdateError() }
    }

    companion object {
        private const val KEY_MATTER_ID = "MatterId"
        private const val KEY_TARGET_DATE = "TargetDate"
        private const val KEY_DELIVERY_ORDER = "DeliveryOrder"
        private const val KEY_MERGE_ITEMS_EXTRA = "CustomFieldMergeItemList"
    }
}
