/*
 * Runs map-centred searches, either for visit spots or for POIs of a chosen SpotType, and reports
 * their progress as events on categoryFlow. Each call launches its own coroutine in
 * viewModelScope, emits AroundSearchStart, reads the current map centre from mapStateOperator's
 * snapshot, and then emits a result, an empty-result state, or CompleteSearchIdle on error. A
 * later call does not cancel an earlier one, so two overlapping searches may interleave their
 * events.
 */
package biz.sysazo.fleet.app.search.category

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.map.core.MapStateOperator
import app.poi.SpotType
import app.result.Result
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import ui.peltaria.SearchPoiCategoryUseCase
import ui.peltaria.SearchVisitSpotUseCase

/**
 * カテゴリ検索用のViewModel。
 */
class MapSpotCategorySearchViewModel(
    private val mapStateOperator: MapStateOperator,
    private val searchVisitSpot: SearchVisitSpotUseCase,
    private val searchPoiCategory: SearchPoiCategoryUseCase
) : ViewModel() {

    /**
     * With replay 0, events emitted while no collector is subscribed are lost. With
     * extraBufferCapacity 1 and DROP_OLDEST, emit never suspends, and a slow collector sees only
     * the newest pending event; for example, a start event can be replaced by its result before it
     * is collected.
     */
    private val _categoryFlow =
        MutableSharedFlow<CompleteSearchState>(
            replay = 0,
            extraBufferCapacity = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST
        )
    val categoryFlow: SharedFlow<CompleteSearchState> = _categoryFlow.asSharedFlow()

    fun searchVisitSpots() {
        viewModelScope.launch {
            _categoryFlow.emit(CompleteSearchState.AroundSearchStart.INSTANCE)
            // The centre is read when the coroutine runs, so the search uses the map position at
            // that moment.
            val center = mapStateOperator.getMapStateSnapshot().centerCoordinate
            when (val result = searchVisitSpot(center)) {
                is Result.Success -> {
                    if (result.value.isNotEmpty()) {
                        _categoryFlow.emit(
                            CompleteSearchState.CompleteSearchVisit(
                                result.value
                            )
                        )
                    } else {
                        // An empty success has its own state, so the UI can tell an empty area
                        // apart from a failure.
                        _categoryFlow.emit(CompleteSearchState.AroundVisitEmpty.INSTANCE)
                    }
                }

                is Result.Error -> _categoryFlow.emit(CompleteSearchState.CompleteSearchIdle.INSTANCE)
                else -> Unit  // nop
            }
        }
    }

    fun selectCategory(categoryType: SpotType) {
        viewModelScope.launch {
            _categoryFlow.emit(CompleteSearchState.AroundSearchStart.INSTANCE)
            val center = mapStateOperator.getMapStateSnapshot().centerCoordinate
            when (val result = searchPoiCategory(categoryType, center)) {
                is Result.Success -> {
                    if (result.value.isNotEmpty()) {
                        _categoryFlow.emit(
                            CompleteSearchState.CompleteSearchPoi(
                                result.value,
                                categoryType
                            )
                        )
                    } else {
                        // The empty case still carries categoryType, so the UI can name the
                        // category that found nothing.
                        _categoryFlow.emit(
                            CompleteSearchState.CompleteSearchWithEmptyPoi(
                                categoryType
                            )
                        )
                    }
                }

                is Result.Error -> _categoryFlow.emit(CompleteSearchState.CompleteSearchIdle.INSTANCE)
                else -> Unit // NOP
            }
        }
    }

}
